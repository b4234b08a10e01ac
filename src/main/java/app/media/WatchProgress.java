/*
 * Immutable record of how far a channel has been watched, with value equality over channel,
 * position, duration and update time. YoutubeListAdapter reads it to build the remaining-time
 * label and the progress bar.
 */
package app.media;

import com.raltetix.myempty.createapk.Channel;

import kotlin.jvm.internal.Intrinsics;

public final class WatchProgress {
    public final Channel channel;
    public final long positionMs;
    public final long durationMs;
    public final long updatedAt;

    public WatchProgress(Channel channel, long positionMs, long durationMs, long updatedAt) {
        this.channel = channel;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WatchProgress)) {
            return false;
        }
        WatchProgress that = (WatchProgress) other;
        // Fields are compared in declaration order, and the first mismatch returns false; the
        // channel comparison is null-aware.
        if (Intrinsics.areEqual(this.channel, that.channel)) {
            if (this.positionMs == that.positionMs) {
                if (this.durationMs == that.durationMs) {
                    return this.updatedAt == that.updatedAt;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.channel.hashCode();
        // A 31-multiplier fold over channel, positionMs, durationMs and updatedAt in that order,
        // so equal records hash alike; channel is dereferenced here, so it must be non-null.
        return Long.hashCode(this.updatedAt) + ((Long.hashCode(this.durationMs) + ((Long.hashCode(this.positionMs) + (result * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The printed name is Entry rather than the class name.
        StringBuilder sb = new StringBuilder("Entry(channel=");
        sb.append(this.channel);
        sb.append(", positionMs=");
        sb.append(this.positionMs);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(")");
        return sb.toString();
    }
}
