// Stand-in for org.schabi.newpipe.extractor.MultiInfoItemsCollector (NewPipe extractor, not served): gathers items.
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

public class MultiInfoItemsCollector {
    private final List<InfoItem> items = new ArrayList<>();

    public void commit(InfoItem item) {
        items.add(item);
    }

    public List<InfoItem> getItems() {
        return items;
    }
}
