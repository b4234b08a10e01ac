// Stand-in for org.schabi.newpipe.extractor.stream.AudioStream (NewPipe extractor, not served): an audio track.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public final class AudioStream extends Stream {
    private final String codec;
    private final int bitrate;
    private final int averageBitrate;

    /**
     * This stub builds the track through a public constructor, unlike NewPipe, where an
     * AudioStream is made through its Builder.
     */
    public AudioStream(String content, boolean isUrl, MediaFormat format, String codec, int bitrate, int averageBitrate) {
        super(content, isUrl, format);
        this.codec = codec;
        this.bitrate = bitrate;
        this.averageBitrate = averageBitrate;
    }

    public String getCodec() {
        return codec;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }
}
