// Stand-in for org.schabi.newpipe.extractor.linkhandler.ListLinkHandler (NewPipe extractor, not served): a list's URL
// with its content filters and sort filter.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public class ListLinkHandler {
    private final String originalUrl;
    private final String url;
    private final List<String> contentFilters;
    private final String sortFilter;

    public ListLinkHandler(String originalUrl, String url, List<String> contentFilters, String sortFilter) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.contentFilters = contentFilters;
        this.sortFilter = sortFilter;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getContentFilters() {
        return contentFilters;
    }

    public String getSortFilter() {
        return sortFilter;
    }
}
