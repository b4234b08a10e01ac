/*
 * Routes each item passed to accept into the captured MultiInfoItemsCollector through one of two
 * static collectItem helpers. caseIndex, fixed at construction, chooses the helper, so one class
 * can be handed to any API that takes a Consumer.
 */
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

import java.util.function.Consumer;

import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.services.soundcloud.SoundcloudParsingHelper;

/* Shared lambda: caseIndex selects which collecting helper receives the item. */
public final class MultiInfoItemsConsumer implements Consumer {

    /**
     * 0 selects the MediaCCCChannelTabExtractor helper, and any other value, negatives included,
     * falls to the SoundcloudParsingHelper one.
     */
    public final int caseIndex;

    public final MultiInfoItemsCollector collector;

    public MultiInfoItemsConsumer(MultiInfoItemsCollector multiInfoItemsCollector, int i) {
        this.caseIndex = i;
        this.collector = multiInfoItemsCollector;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // The cast throws ClassCastException if the element is not a k7.d_2, so callers
                // must feed only such values.
                MediaCCCChannelTabExtractor.collectItem(this.collector, (k7.d_2) obj);
                return;
            default:
                SoundcloudParsingHelper.collectItem(this.collector, (k7.d_2) obj);
                return;
        }
    }
}
