// Stand-in for org.schabi.newpipe.extractor.services.soundcloud.SoundcloudParsingHelper (NewPipe extractor, not
// served): collects a track row.
package org.schabi.newpipe.extractor.services.soundcloud;

import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public final class SoundcloudParsingHelper {
    private SoundcloudParsingHelper() {
    }

    public static void collectItem(MultiInfoItemsCollector collector, k7.d_2 o) {
        collector.commit(JsonUtils.toStreamInfoItem(o));
    }
}
