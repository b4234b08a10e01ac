// Stand-in for org.schabi.newpipe.extractor.kiosk.KioskExtractor (NewPipe extractor, not served): a kiosk (trending,
// live, ...) of a service.
package org.schabi.newpipe.extractor.kiosk;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

public class KioskExtractor extends ListExtractor {
    private final String id;

    public KioskExtractor(StreamingService service, ListLinkHandler linkHandler, String kioskId) {
        super(service, linkHandler.getUrl());
        this.id = kioskId;
    }

    public String getId() {
        return id;
    }
}
