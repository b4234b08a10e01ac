/*
 * Maps each video stream of MediaFetchJob's download-option lookup to a VideoDownloadOption: the
 * VideoStreamMapper.
 */
package app.media;

import org.schabi.newpipe.extractor.stream.StreamInfo;

public final class DownloadOptionMapper extends VideoStreamMapper {
    public DownloadOptionMapper(StreamInfo streamInfo, StreamResolver owner, String audioUrl, long audioSize) {
        super(streamInfo, owner, audioUrl, audioSize);
    }
}
