/*
 * Immutable value describing one download choice for a video: stream url, title, height, format,
 * sizes, bitrate, duration, a videoOnly flag and an optional separate audio stream. equals,
 * hashCode and toString all cover the same ten fields in constructor order, so two options collide
 * in hash-based collections exactly when every field matches.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class VideoDownloadOption {
    public final long audioSizeBytes;
    public final String audioUrl;
    public final int bitrate;
    public final long durationSeconds;
    public final String format;
    public final int height;
    public final String title;
    public final long sizeBytes;
    public final String url;
    public final boolean videoOnly;

    /**
     * Stores the arguments exactly as given, with no checks. url must be non-null or hashCode
     * fails, while audioUrl may be null.
     */
    public VideoDownloadOption(String url, String title, int height, String format, long sizeBytes, int bitrate, long durationSeconds, boolean videoOnly, String audioUrl, long audioSizeBytes) {
        this.url = url;
        this.title = title;
        this.height = height;
        this.format = format;
        this.sizeBytes = sizeBytes;
        this.bitrate = bitrate;
        this.durationSeconds = durationSeconds;
        this.videoOnly = videoOnly;
        this.audioUrl = audioUrl;
        this.audioSizeBytes = audioSizeBytes;
    }

    /**
     * Strings are compared with Intrinsics.areEqual, which treats two nulls as equal. Primitives
     * are compared directly, and the first mismatch returns false.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoDownloadOption)) {
            return false;
        }
        VideoDownloadOption videoDownloadOption = (VideoDownloadOption) other;
        if (!Intrinsics.areEqual(this.url, videoDownloadOption.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, videoDownloadOption.title)) {
            return false;
        }
        if (this.height != videoDownloadOption.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.format, videoDownloadOption.format)) {
            return false;
        }
        if (this.sizeBytes != videoDownloadOption.sizeBytes) {
            return false;
        }
        if (this.bitrate != videoDownloadOption.bitrate) {
            return false;
        }
        if (this.durationSeconds != videoDownloadOption.durationSeconds) {
            return false;
        }
        if (this.videoOnly != videoDownloadOption.videoOnly) {
            return false;
        }
        if (!Intrinsics.areEqual(this.audioUrl, videoDownloadOption.audioUrl)) {
            return false;
        }
        if (this.audioSizeBytes != videoDownloadOption.audioSizeBytes) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Follows the usual 31-multiplier chain: each step multiplies the running value by 31 and
        // adds the next field.
        // url.hashCode() is called directly, so a null url throws here.
        int formatHash = ((Integer.hashCode(this.height) + (this.url.hashCode() * 31 + this.title.hashCode()) * 31) * 31 + this.format.hashCode()) * 31;
        int sizeHash = (Long.hashCode(this.sizeBytes) + formatHash) * 31;
        int durationHash = (Long.hashCode(this.durationSeconds) + ((Integer.hashCode(this.bitrate) + sizeHash) * 31)) * 31;
        int flagHash = (Boolean.hashCode(this.videoOnly) + durationHash) * 31;
        // audioUrl is the only field checked for null and adds 0 when absent. audioSizeBytes is
        // added last, with no further multiply.
        String audio = this.audioUrl;
        return Long.hashCode(this.audioSizeBytes) + ((flagHash + (audio == null ? 0 : audio.hashCode())) * 31);
    }

    public final String toString() {
        String url = this.url;
        String title = this.title;
        int height = this.height;
        String format = this.format;
        long sizeBytes = this.sizeBytes;
        int bitrate = this.bitrate;
        long durationSeconds = this.durationSeconds;
        boolean videoOnly = this.videoOnly;
        String audioUrl = this.audioUrl;
        long audioSizeBytes = this.audioSizeBytes;
        // Fields are listed in constructor order. A null audioUrl is printed as "null" by
        // StringBuilder.append.
        StringBuilder builder = new StringBuilder("VideoDownloadOption(url=").append(url).append(", title=").append(title).append(", height=");
        builder.append(height);
        builder.append(", format=");
        builder.append(format);
        builder.append(", sizeBytes=");
        builder.append(sizeBytes);
        builder.append(", bitrate=");
        builder.append(bitrate);
        builder.append(", durationSeconds=");
        builder.append(durationSeconds);
        builder.append(", videoOnly=");
        builder.append(videoOnly);
        builder.append(", audioUrl=");
        builder.append(audioUrl);
        builder.append(", audioSizeBytes=");
        builder.append(audioSizeBytes);
        builder.append(")");
        return builder.toString();
    }
}
