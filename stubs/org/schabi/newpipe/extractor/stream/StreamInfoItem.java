// Stand-in for org.schabi.newpipe.extractor.stream.StreamInfoItem (NewPipe extractor, not served): one video row of
// a search, playlist or related list.
package org.schabi.newpipe.extractor.stream;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.localization.DateWrapper;

public class StreamInfoItem extends InfoItem {
    private final StreamType streamType;
    private String uploaderName;
    private String uploaderUrl;
    private boolean uploaderVerified;
    private long duration = -1;
    private long viewCount = -1;
    private DateWrapper uploadDate;

    /**
     * This stub's constructor takes the thumbnails and no service id, unlike NewPipe, whose
     * constructor takes a service id, URL, name and stream type and gets thumbnails through a
     * setter.
     */
    public StreamInfoItem(String url, String name, List<Image> thumbnails, StreamType streamType) {
        super(url, name, thumbnails);
        this.streamType = streamType;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public void setUploaderUrl(String uploaderUrl) {
        this.uploaderUrl = uploaderUrl;
    }

    public boolean isUploaderVerified() {
        return uploaderVerified;
    }

    public void setUploaderVerified(boolean uploaderVerified) {
        this.uploaderVerified = uploaderVerified;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public DateWrapper getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(DateWrapper uploadDate) {
        this.uploadDate = uploadDate;
    }
}
