// Stand-in for org.schabi.newpipe.extractor.InfoItem (NewPipe extractor, not served): one search/list row.
package org.schabi.newpipe.extractor;

import java.util.List;

public class InfoItem {
    private final String url;
    private final String name;
    private final List<Image> thumbnails;

    /**
     * Takes no info type or service id, which the extractor's InfoItem constructor requires.
     */
    public InfoItem(String url, String name, List<Image> thumbnails) {
        this.url = url;
        this.name = name;
        this.thumbnails = thumbnails;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }
}
