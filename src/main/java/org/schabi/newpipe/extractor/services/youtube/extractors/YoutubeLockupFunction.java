/*
 * Maps one value per call for the lockup, subscription and suggestion extractors, chosen by
 * caseIndex. The options are six lockup mappers over k7.d_2, a line splitter over String, a cast
 * to b_2 and a suggestion mapper over b_2. Run one after the other, case 7 narrows an element to
 * b_2 before case 8 reads it.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.util.function.Function;

import k7.b_2;

/* Shared lambda: caseIndex selects the mapping to apply. */
public final class YoutubeLockupFunction implements Function {

    public final int caseIndex;

    public YoutubeLockupFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return YoutubeStreamInfoItemLockupExtractor.mapAvatarObject((k7.d_2) obj);
            case 1:
                return YoutubeStreamInfoItemLockupExtractor.mapTitleObject((k7.d_2) obj);
            case 2:
                return YoutubeStreamInfoItemLockupExtractor.mapBadgeObject((k7.d_2) obj);
            case 3:
                return YoutubeStreamInfoItemLockupExtractor.mapMetadataPart((k7.d_2) obj);
            case 4:
                return YoutubeStreamInfoItemLockupExtractor.mapTextContent((k7.d_2) obj);
            case 5:
                return YoutubeStreamInfoItemLockupExtractor.mapImageSource((k7.d_2) obj);
            case 6:
                // The only case whose input is a String.
                return YoutubeSubscriptionExtractor.splitLine((String) obj);
            case 7:
                // Class.cast lets null through and throws ClassCastException for any other value
                // that is not a b_2.
                return (b_2) b_2.class.cast(obj);
            default:
                return YoutubeSuggestionExtractor.mapSuggestion((b_2) obj);
        }
    }
}
