/*
 * Turns one object into another by using caseIndex to pick one of eight conversions. Most of them
 * are static mappers on MediaCCCLiveStreamExtractor, so one class can stand in for several
 * Function values. Each case expects its own input type, and a mismatched input throws
 * ClassCastException.
 */
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

import java.util.function.Function;

import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/* Shared lambda: caseIndex selects the mapping to apply. */
public final class MediaCCCMappingFunction implements Function {

    public final int caseIndex;

    public MediaCCCMappingFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return MediaCCCLiveStreamExtractor.mapDtoToStream((MediaCCCLiveStreamExtractor.MediaCCCLiveStreamMapperDTO) obj);
            case 1:
                return MediaCCCLiveStreamExtractor.mapDtoToUrls((MediaCCCLiveStreamExtractor.MediaCCCLiveStreamMapperDTO) obj);
            case 2:
                return MediaCCCLiveStreamExtractor.mapStreamObject((k7.d_2) obj);
            case 3:
                // Case 3 only narrows the type: Class.cast passes null through and throws for any
                // other non-k7.d_2 value.
                return (k7.d_2) k7.d_2.class.cast(obj);
            case 4:
                return MediaCCCLiveStreamExtractor.mapRoomObject((k7.d_2) obj);
            case 5:
                // Cases 5 and 6 can chain, StreamInfoItem to DateWrapper to its instant, when
                // applied one after the other.
                return ((StreamInfoItem) obj).getUploadDate();
            case 6:
                return ((DateWrapper) obj).getInstant();
            default:
                // Any index outside 0 to 6 builds a new MediaCCCRecentKioskExtractor around the
                // input, so every call makes a new object.
                return new MediaCCCRecentKioskExtractor((k7.d_2) obj);
        }
    }
}
