// Stand-in for org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCRecentKiosk (NewPipe extractor, not
// served): keeps recent events that have a length (past talks, not upcoming ones).
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

public final class MediaCCCRecentKiosk {
    private MediaCCCRecentKiosk() {
    }

    public static boolean isValidExtractor(MediaCCCRecentKioskExtractor extractor) {
        return extractor.getDuration() > 0;
    }
}
