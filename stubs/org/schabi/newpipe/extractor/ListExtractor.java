// Stand-in for org.schabi.newpipe.extractor.ListExtractor (NewPipe extractor, not served) and its page of items.
package org.schabi.newpipe.extractor;

import java.util.List;

public abstract class ListExtractor extends Extractor {
    protected ListExtractor(StreamingService service, String url) {
        super(service, url);
    }

    /**
     * Keeps no error list and has no hasNextPage, unlike the extractor's InfoItemsPage.
     */
    public static final class InfoItemsPage {
        private final List<InfoItem> items;
        private final Page nextPage;

        public InfoItemsPage(List<InfoItem> items, Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<InfoItem> getItems() {
            return items;
        }

        public Page getNextPage() {
            return nextPage;
        }
    }
}
