/*
 * Stream filters and keys of the YouTube audio and download-option lookups (MediaFetchJob), picked
 * by kind: 12 an audio stream playable by URL (song and MP3 audio), 13 an M4A audio stream by URL
 * (the track muxed into an MP4 download), 14 a video stream given by URL, 15 a video stream in an
 * MP4 container, 16 a video stream with a known height, 17 the height as the key that keeps one
 * option per resolution.
 */
package app.sequences;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class SequenceLambda implements d8.l_2 {
    public final int kind;

    public SequenceLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object item) {
        switch (this.kind) {
            case 12: {
                AudioStream stream = (AudioStream) item;
                return stream.isUrl() && stream.getContent() != null && !stream.getContent().trim().isEmpty();
            }
            case 13: {
                AudioStream stream = (AudioStream) item;
                return stream.isUrl() && stream.getFormat() == MediaFormat.M4A;
            }
            case 14: {
                VideoStream stream = (VideoStream) item;
                return stream.isUrl() && stream.getContent() != null && !stream.getContent().trim().isEmpty();
            }
            case 15:
                return ((VideoStream) item).getFormat() == MediaFormat.MPEG_4;
            case 16:
                return ((VideoStream) item).getHeight() > 0;
            default:
                return ((VideoStream) item).getHeight();
        }
    }
}
