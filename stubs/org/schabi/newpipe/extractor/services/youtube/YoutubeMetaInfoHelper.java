// Stand-in for org.schabi.newpipe.extractor.services.youtube.YoutubeMetaInfoHelper (NewPipe extractor, not served):
// reads info panels (title and text) of YouTube JSON.
package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.MetaInfo;

public final class YoutubeMetaInfoHelper {
    private YoutubeMetaInfoHelper() {
    }

    public static boolean isMetaInfoItem(Object o) {
        return o instanceof k7.d_2 && ((k7.d_2) o).has("title");
    }

    public static Object mapMetaInfoItem(Object o) {
        k7.d_2 panel = (k7.d_2) o;
        return new MetaInfo(panel.getString("title"), panel.getString("content"));
    }
}
