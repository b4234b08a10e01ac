// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor (NewPipe extractor, not served):
// reads badges, overlays and time status of a video row.
package org.schabi.newpipe.extractor.services.youtube.extractors;

public final class YoutubeStreamInfoItemExtractor {
    private YoutubeStreamInfoItemExtractor() {
    }

    public static Object mapBadge(k7.d_2 o) {
        return o.getObject("metadataBadgeRenderer");
    }

    public static Object mapOverlay(k7.d_2 o) {
        return o.getObject("thumbnailOverlayTimeStatusRenderer");
    }

    public static Object mapTimeStatus(k7.d_2 o) {
        return o.getObject("thumbnailOverlayTimeStatusRenderer").getString("style");
    }

    public static boolean hasBadge(k7.d_2 o) {
        return o.has("metadataBadgeRenderer");
    }

    public static boolean isLiveStyle(String style) {
        return "LIVE".equals(style);
    }

    public static boolean hasOverlay(k7.d_2 o) {
        return o.has("thumbnailOverlayTimeStatusRenderer");
    }

    public static boolean hasTimeStatus(k7.d_2 o) {
        return o.getObject("thumbnailOverlayTimeStatusRenderer").has("style");
    }
}
