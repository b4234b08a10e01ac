/*
 * Supplies one of three stateless filters chosen by caseIndex. Two are on
 * MediaCCCLiveStreamExtractor and screen mapper DTOs and map entries; one is on
 * MediaCCCRecentKiosk and screens recent kiosk extractors.
 */
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

import java.util.Map;
import java.util.function.Predicate;

/* Shared lambda: caseIndex selects the check to apply. */
public final class MediaCCCLiveStreamPredicate implements Predicate {

    public final int caseIndex;

    public MediaCCCLiveStreamPredicate(int i) {
        this.caseIndex = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return MediaCCCLiveStreamExtractor.isMatchingDto((MediaCCCLiveStreamExtractor.MediaCCCLiveStreamMapperDTO) obj);
            case 1:
                return MediaCCCLiveStreamExtractor.isValidEntry((Map.Entry) obj);
            default:
                // Any index other than 0 or 1 lands here and expects a
                // MediaCCCRecentKioskExtractor.
                return MediaCCCRecentKiosk.isValidExtractor((MediaCCCRecentKioskExtractor) obj);
        }
    }
}
