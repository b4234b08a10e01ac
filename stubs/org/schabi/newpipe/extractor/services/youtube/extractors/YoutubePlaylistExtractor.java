// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubePlaylistExtractor (NewPipe extractor, not served):
// reads a playlist page's JSON.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.utils.JsonUtils;

public final class YoutubePlaylistExtractor {
    private YoutubePlaylistExtractor() {
    }

    public static Object mapPlaylistRenderer(k7.d_2 o) {
        return o.getObject("playlistRenderer");
    }

    public static Object mapVideoListItem(k7.d_2 o) {
        return JsonUtils.toStreamInfoItem(o);
    }

    /** No header: an empty object. */
    public static Object supplyHeaderFallback() {
        return new k7.d_2();
    }

    /** No sidebar: an empty object. */
    public static Object supplySidebarFallback() {
        return new k7.d_2();
    }

    public static boolean hasPlaylistRenderer(k7.d_2 o) {
        return o.has("playlistRenderer");
    }

    public static boolean hasVideoRenderer(k7.d_2 o) {
        return o.has("videoRenderer");
    }

    public static boolean hasContinuation(k7.d_2 o) {
        return o.has("continuation");
    }

    public static boolean hasSidebarRenderer(k7.d_2 o) {
        return o.has("sidebarRenderer");
    }
}
