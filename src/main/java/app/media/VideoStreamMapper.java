/*
 * Turns one VideoStream of a StreamInfo into a VideoDownloadOption, filling in a title, a format
 * name and a byte size that is estimated when unknown. The audio URL and size given at
 * construction are attached only when the stream is video-only; otherwise null and 0 are passed.
 */
package app.media;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class VideoStreamMapper implements d8.l_2 {
    public final StreamInfo streamInfo;
    public final StreamResolver owner;
    public final String audioUrl;
    public final long audioSize;

    public VideoStreamMapper(StreamInfo streamInfo, StreamResolver owner, String audioUrl, long audioSize) {
        this.streamInfo = streamInfo;
        this.owner = owner;
        this.audioUrl = audioUrl;
        this.audioSize = audioSize;
    }

    @Override
    public final Object a(Object v) {
        StreamInfo info = this.streamInfo;
        VideoStream stream = (VideoStream) v;
        String content = stream.getContent();
        e8.i.d(content, "getContent(...)");
        // A negative duration and a negative bitrate are clamped to 0, so the estimate below
        // treats them as unknown.
        long duration = info.getDuration();
        if (duration < 0) {
            duration = 0;
        }
        int bitsPerSecond = stream.getBitrate();
        if (bitsPerSecond < 0) {
            bitsPerSecond = 0;
        }
        StreamResolver resolver = this.owner;
        long contentLength = StreamResolver.fetchContentLength(resolver, content);
        // Estimate the size from bitrate and duration when the server does not report it
        if (contentLength <= 0) {
            // Bits per second times seconds, divided by 8, gives bytes: 1,000,000 bps for 60 s
            // yields 7,500,000. If either value is 0, the result is -1 for unknown.
            contentLength = bitsPerSecond <= 0 || duration <= 0 ? -1L : (((long) bitsPerSecond) * duration) / 8;
        }
        String name = info.getName();
        e8.i.d(name, "getName(...)");
        String title = l8.g_2.S0(name).toString();
        // A blank name falls back to YouTube, and a missing or blank format name falls back to
        // MP4.
        if (l8.g_2.H0(title)) {
            title = "YouTube";
        }
        MediaFormat mediaFormat = stream.getFormat();
        String displayName = mediaFormat == null ? null : mediaFormat.name;
        if (displayName == null) {
            displayName = "";
        }
        if (l8.g_2.H0(displayName)) {
            displayName = "MP4";
        }
        return new VideoDownloadOption(content, title, stream.getHeight(), displayName, contentLength, bitsPerSecond, duration, stream.isVideoOnly(), stream.isVideoOnly() ? this.audioUrl : null, stream.isVideoOnly() ? this.audioSize : 0L);
    }
}
