// Stand-in for org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCChannelTabExtractor (NewPipe
// extractor, not served): collects a channel tab's videos.
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public final class MediaCCCChannelTabExtractor {
    private MediaCCCChannelTabExtractor() {
    }

    public static void collectItem(MultiInfoItemsCollector collector, k7.d_2 o) {
        collector.commit(JsonUtils.toStreamInfoItem(o));
    }
}
