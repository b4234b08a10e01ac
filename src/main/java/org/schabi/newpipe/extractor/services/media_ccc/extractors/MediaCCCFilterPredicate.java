/*
 * Tests each candidate against a String captured at construction, so one class serves as the
 * filter for several lookups. These cover live stream groups and rooms, keys and values,
 * MediaFormat names, suffixes and mime types, streaming services, and map entries. caseIndex fixes
 * which static check runs. Every check receives the captured value first and the candidate second.
 */
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

import java.util.Map;
import java.util.function.Predicate;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.services.peertube.linkHandler.PeertubeTrendingLinkHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/* Shared lambda: caseIndex selects the check made against the captured value. */
public final class MediaCCCFilterPredicate implements Predicate {

    public final int caseIndex;

    /**
     * The string every test compares against; it goes unchanged to the chosen helper, so how null
     * is handled is up to that helper.
     */
    public final String value;

    public MediaCCCFilterPredicate(String str, int i) {
        this.caseIndex = i;
        this.value = str;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return MediaCCCLiveStreamExtractor.hasMatchingGroup(this.value, (k7.d_2) obj);
            case 1:
                return MediaCCCLiveStreamExtractor.hasMatchingRoom(this.value, (k7.d_2) obj);
            case 2:
                // Cases 2 and 3 call YouTube parsing helpers, though the candidate type is the
                // same k7.d_2 as in cases 0 and 1.
                return YoutubeParsingHelper.hasMatchingKey(this.value, (k7.d_2) obj);
            case 3:
                return YoutubeParsingHelper.hasMatchingValue(this.value, (k7.d_2) obj);
            case 4:
                // Cases 4 to 6 cast to MediaFormat, so the filtered stream must hold MediaFormat
                // values.
                return MediaFormat.matchesFormatName(this.value, (MediaFormat) obj);
            case 5:
                return MediaFormat.matchesFormatSuffix(this.value, (MediaFormat) obj);
            case 6:
                return MediaFormat.matchesFormatMimeType(this.value, (MediaFormat) obj);
            case 7:
                return NewPipe.serviceMatches(this.value, (StreamingService) obj);
            default:
                // Any index from 8 up, or negative, tests a Map.Entry.
                return PeertubeTrendingLinkHandlerFactory.entryMatches(this.value, (Map.Entry) obj);
        }
    }
}
