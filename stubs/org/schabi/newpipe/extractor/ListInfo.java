// Stand-in for org.schabi.newpipe.extractor.ListInfo (NewPipe extractor, not served): the first page of a list.
package org.schabi.newpipe.extractor;

import java.util.List;

public abstract class ListInfo extends Info {
    private final List<InfoItem> relatedItems;
    private final Page nextPage;

    protected ListInfo(String id, String url, String name, List<InfoItem> relatedItems, Page nextPage) {
        super(id, url, name);
        this.relatedItems = relatedItems;
        this.nextPage = nextPage;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }

    public Page getNextPage() {
        return nextPage;
    }
}
