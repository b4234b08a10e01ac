// Stand-in for org.schabi.newpipe.extractor.Page (NewPipe extractor, not served): marker of a list's next page.
package org.schabi.newpipe.extractor;

public final class Page {
    private final String url;
    private final String id;

    public Page(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public static boolean isValid(Page page) {
        return page != null && page.id != null && !page.id.isEmpty();
    }
}
