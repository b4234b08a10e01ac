// Stand-in for org.schabi.newpipe.extractor.stream.StreamInfo (NewPipe extractor, not served): a video's details and
// tracks, asked from the stand-in server (GET /extractor/stream, see StreamingService).
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class StreamInfo extends Info {
    private final String uploaderName;
    private final List<Image> thumbnails;
    private final long duration;
    private final String hlsUrl;
    private final String dashMpdUrl;
    private final List<VideoStream> videoStreams;
    private final List<VideoStream> videoOnlyStreams;
    private final List<AudioStream> audioStreams;
    private final List<InfoItem> relatedItems;

    private StreamInfo(k7.d_2 o) {
        super(o.getString("id"), o.getString("url"), o.getString("name", ""));
        this.uploaderName = o.getString("uploaderName");
        this.thumbnails = JsonUtils.toImages(o.getArray("thumbnails"));
        this.duration = o.getLong("duration", -1);
        this.hlsUrl = o.getString("hlsUrl", "");
        this.dashMpdUrl = o.getString("dashMpdUrl", "");
        this.videoStreams = JsonUtils.toVideoStreams(o.getArray("videoStreams"), false);
        this.videoOnlyStreams = JsonUtils.toVideoStreams(o.getArray("videoOnlyStreams"), true);
        this.audioStreams = JsonUtils.toAudioStreams(o.getArray("audioStreams"));
        this.relatedItems = JsonUtils.toInfoItems(o.getArray("relatedItems"));
    }

    /**
     * A single fetch through the service returns the whole JSON here, and nothing records errors
     * on the info, unlike NewPipe, whose getInfo runs the service's extractor and adds a failure
     * on an optional field to the info's error list.
     */
    public static StreamInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        return new StreamInfo(service.fetch(url, "/extractor/stream", "url", url));
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    public long getDuration() {
        return duration;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getDashMpdUrl() {
        return dashMpdUrl;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }
}
