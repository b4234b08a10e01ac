/*
 * Tests k7.d_2 elements against a captured String, with caseIndex choosing the channel tab URL
 * match, the comment key check or the stream panel id match. Each helper gets the captured value
 * first.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.util.function.Predicate;

/* Shared lambda: caseIndex selects the check made against the captured value. */
public final class YoutubeExtractorPredicate implements Predicate {

    public final int caseIndex;

    public final String value;

    public YoutubeExtractorPredicate(String str, int i) {
        this.caseIndex = i;
        this.value = str;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return YoutubeChannelTabExtractor.matchesTabUrl(this.value, (k7.d_2) obj);
            case 1:
                return YoutubeCommentsExtractor.hasCommentKey(this.value, (k7.d_2) obj);
            default:
                // Any index other than 0 or 1 checks the panel id.
                return YoutubeStreamExtractor.matchesPanelId(this.value, (k7.d_2) obj);
        }
    }
}
