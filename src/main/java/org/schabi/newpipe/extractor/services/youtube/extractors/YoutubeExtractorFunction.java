/*
 * Binds extractor state to a per-element mapping that runs on each k7.d_2 it is applied to. The
 * two constructors set caseIndex themselves. The channel tab one stores a collector, a verified
 * status and two strings for collectTabItem. The stream one stores an itag type and three strings
 * for buildItagInfo. Both shapes share generically typed fields, so what each field holds depends
 * on which constructor ran.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.util.function.Function;

import org.schabi.newpipe.extractor.Extractor;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;

/* Shared lambda: the captured values are used by the channel tab extractor (case 0) or the stream extractor (case 1). */
public final class YoutubeExtractorFunction implements Function {

    public final int caseIndex;

    public final Extractor extractor;

    /**
     * Holds the MultiInfoItemsCollector in case 0 and the ItagItem.ItagType in case 1.
     */
    public final Object context;

    /**
     * Holds the VerifiedStatus in case 0 and the third string in case 1.
     */
    public final Object extra;

    public final String firstText;

    public final String secondText;

    public YoutubeExtractorFunction(YoutubeChannelTabExtractor youtubeChannelTabExtractor, MultiInfoItemsCollector multiInfoItemsCollector, YoutubeChannelTabExtractor.VerifiedStatus verifiedStatus, String str, String str2) {
        this.caseIndex = 0;
        this.extractor = youtubeChannelTabExtractor;
        this.context = multiInfoItemsCollector;
        this.extra = verifiedStatus;
        this.firstText = str;
        this.secondText = str2;
    }

    public YoutubeExtractorFunction(YoutubeStreamExtractor youtubeStreamExtractor, ItagItem.ItagType itagType, String str, String str2, String str3) {
        this.caseIndex = 1;
        this.extractor = youtubeStreamExtractor;
        this.context = itagType;
        this.firstText = str;
        this.secondText = str2;
        // The third string goes into extra because only two String fields exist; apply casts it
        // back to String.
        this.extra = str3;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                YoutubeChannelTabExtractor youtubeChannelTabExtractor = (YoutubeChannelTabExtractor) this.extractor;
                MultiInfoItemsCollector multiInfoItemsCollector = (MultiInfoItemsCollector) this.context;
                // These casts hold because only the channel tab constructor sets caseIndex to 0.
                YoutubeChannelTabExtractor.VerifiedStatus verifiedStatus = (YoutubeChannelTabExtractor.VerifiedStatus) this.extra;
                String str = this.secondText;
                k7.d_2 item = (k7.d_2) obj;
                return YoutubeChannelTabExtractor.collectTabItem(youtubeChannelTabExtractor, multiInfoItemsCollector, verifiedStatus, this.firstText, str, item);
            default:
                YoutubeStreamExtractor youtubeStreamExtractor = (YoutubeStreamExtractor) this.extractor;
                ItagItem.ItagType itagType = (ItagItem.ItagType) this.context;
                String str2 = (String) this.extra;
                k7.d_2 item2 = (k7.d_2) obj;
                // Arguments go in the order firstText, secondText, then the string from extra,
                // which matches the order the stream constructor received them.
                return YoutubeStreamExtractor.buildItagInfo(youtubeStreamExtractor, itagType, this.firstText, this.secondText, str2, item2);
        }
    }
}
