// Stand-in for org.schabi.newpipe.extractor.stream.VideoStream (NewPipe extractor, not served): a video track, with
// audio (muxed) or without (video-only).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public final class VideoStream extends Stream {
    private final String codec;
    private final int bitrate;
    private final int height;
    private final int width;
    private final int fps;
    private final boolean isVideoOnly;

    /**
     * This stub builds the track through a public constructor, unlike NewPipe, where a VideoStream
     * is made through its Builder.
     */
    public VideoStream(String content, boolean isUrl, MediaFormat format, String codec, int bitrate, int height,
            int width, int fps, boolean isVideoOnly) {
        super(content, isUrl, format);
        this.codec = codec;
        this.bitrate = bitrate;
        this.height = height;
        this.width = width;
        this.fps = fps;
        this.isVideoOnly = isVideoOnly;
    }

    public String getCodec() {
        return codec;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getFps() {
        return fps;
    }

    public boolean isVideoOnly() {
        return isVideoOnly;
    }
}
