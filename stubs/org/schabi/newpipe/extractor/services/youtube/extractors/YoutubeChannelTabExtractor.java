// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelTabExtractor (NewPipe extractor, not served):
// reads a channel tab's JSON and collects its videos.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.Extractor;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class YoutubeChannelTabExtractor extends Extractor {
    public YoutubeChannelTabExtractor(StreamingService service, String url) {
        super(service, url);
    }

    public static Object mapTabRenderer(k7.d_2 o) {
        return o.getObject("tabRenderer");
    }

    public static Object mapTabContent(k7.d_2 o) {
        return o.getObject("content");
    }

    /** Collects the video of a tab item; a video without uploader gets the tab's channel. */
    public static Object collectTabItem(YoutubeChannelTabExtractor extractor, MultiInfoItemsCollector collector,
            VerifiedStatus verifiedStatus, String channelName, String channelUrl, k7.d_2 o) {
        StreamInfoItem item = JsonUtils.toStreamInfoItem(o);
        // Uses the tab's channel only when the item names no uploader, and UNKNOWN counts as
        // unverified; the library prefers a non-empty tab channel and keeps the item's own flag
        // for UNKNOWN.
        if (item.getUploaderName() == null) {
            item.setUploaderName(channelName);
            item.setUploaderUrl(channelUrl);
            item.setUploaderVerified(verifiedStatus == VerifiedStatus.VERIFIED);
        }
        collector.commit(item);
        return item;
    }

    public static boolean hasTabRenderer(k7.d_2 o) {
        return o.has("tabRenderer");
    }

    public static boolean isSelectedTab(k7.d_2 o) {
        return o.getBoolean("selected");
    }

    public static boolean hasTabContent(k7.d_2 o) {
        return o.has("content");
    }

    public static boolean matchesTabUrl(String url, k7.d_2 o) {
        return url.equals(o.getString("url"));
    }

    public enum VerifiedStatus {
        VERIFIED,
        UNVERIFIED,
        UNKNOWN
    }
}
