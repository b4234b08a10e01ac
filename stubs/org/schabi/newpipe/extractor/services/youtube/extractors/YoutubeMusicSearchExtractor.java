// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMusicSearchExtractor (NewPipe extractor, not served):
// reads the shelves and sections of a music search page's JSON.
package org.schabi.newpipe.extractor.services.youtube.extractors;

public final class YoutubeMusicSearchExtractor {
    private YoutubeMusicSearchExtractor() {
    }

    public static Object mapShelfContents(k7.d_2 o) {
        return o.getObject("musicShelfRenderer").getArray("contents");
    }

    public static Object mapItemSection(k7.d_2 o) {
        return o.getObject("itemSectionRenderer");
    }

    public static Object mapContinuation(k7.d_2 o) {
        return o.getObject("continuation");
    }

    public static boolean hasShelf(k7.d_2 o) {
        return o.has("musicShelfRenderer");
    }

    public static boolean hasItemSection(k7.d_2 o) {
        return o.has("itemSectionRenderer");
    }
}
