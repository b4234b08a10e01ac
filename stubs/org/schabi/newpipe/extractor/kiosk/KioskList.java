// Stand-in for org.schabi.newpipe.extractor.kiosk.KioskList (NewPipe extractor, not served): its factory interface.
package org.schabi.newpipe.extractor.kiosk;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public final class KioskList {
    private KioskList() {
    }

    public interface KioskExtractorFactory {
        KioskExtractor createNewKiosk(StreamingService streamingService, String url, String kioskId)
                throws ExtractionException;
    }
}
