/*
 * Checks lockup metadata parts, subscription rows, subscription items, b_2 instances and
 * suggestion strings, with caseIndex choosing the check. Each case expects its own input type, and
 * only case 3 accepts any value without a cast.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.util.Objects;
import java.util.function.Predicate;

import k7.b_2;

import org.schabi.newpipe.extractor.subscription.SubscriptionItem;

/* Shared lambda: caseIndex selects the check to apply. */
public final class YoutubeValidityPredicate implements Predicate {

    public final int caseIndex;

    public YoutubeValidityPredicate(int i) {
        this.caseIndex = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return YoutubeStreamInfoItemLockupExtractor.hasMetadataPart((k7.d_2) obj);
            case 1:
                // The row arrives as a String array; the cast throws for any other type, while
                // null passes it and reaches the helper.
                return YoutubeSubscriptionExtractor.isValidRow((String[]) obj);
            case 2:
                return Objects.nonNull((SubscriptionItem) obj);
            case 3:
                // Rejects null and values that are not b_2 without throwing, so it can precede a
                // cast to b_2.
                return b_2.class.isInstance(obj);
            default:
                return YoutubeSuggestionExtractor.isValidSuggestion((String) obj);
        }
    }
}
