// Stand-in for org.schabi.newpipe.extractor.services.peertube.linkHandler.PeertubeTrendingLinkHandlerFactory (NewPipe
// extractor, not served): finds the kiosk whose URL is the given one.
package org.schabi.newpipe.extractor.services.peertube.linkHandler;

import java.util.Map;

public final class PeertubeTrendingLinkHandlerFactory {
    private PeertubeTrendingLinkHandlerFactory() {
    }

    public static boolean entryMatches(String url, Map.Entry entry) {
        return url.equals(entry.getValue());
    }
}
