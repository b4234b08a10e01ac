/*
 * Filters values with one of nine static checks chosen by caseIndex. The checks cover channel
 * content, headers and renderers, meta info items, runs, thumbnails, text, plain strings and
 * key/value pairs. Since the instance holds only its fixed index, it answers the same question
 * every time it is tested.
 */
package org.schabi.newpipe.extractor.services.youtube;

import java.util.function.Predicate;

import org.schabi.newpipe.extractor.services.youtube.protos.video.Xtags;

/* Shared lambda: caseIndex selects the check to apply. */
public final class YoutubePredicate implements Predicate {

    public final int caseIndex;

    public YoutubePredicate(int i) {
        this.caseIndex = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return YoutubeChannelHelper.hasContent((k7.d_2) obj);
            case 1:
                return YoutubeChannelHelper.hasHeader((k7.d_2) obj);
            case 2:
                return YoutubeChannelHelper.hasRenderer((k7.d_2) obj);
            case 3:
                // Like the meta info mapper, this check takes the untyped Object and leaves type
                // handling to the helper.
                return YoutubeMetaInfoHelper.isMetaInfoItem(obj);
            case 4:
                return YoutubeParsingHelper.hasRun((k7.d_2) obj);
            case 5:
                return YoutubeParsingHelper.hasThumbnail((k7.d_2) obj);
            case 6:
                return YoutubeParsingHelper.hasText((k7.d_2) obj);
            case 7:
                return YoutubeParsingHelper.isValidString((String) obj);
            default:
                // Indexes 8 and above, or negative, test an Xtags.KeyValuePair.
                return YoutubeParsingHelper.isMatchingPair((Xtags.KeyValuePair) obj);
        }
    }
}
