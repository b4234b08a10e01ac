// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeCommentsExtractor (NewPipe extractor, not served):
// reads the comment entries of a comments page's JSON.
package org.schabi.newpipe.extractor.services.youtube.extractors;

public final class YoutubeCommentsExtractor {
    private YoutubeCommentsExtractor() {
    }

    public static Object mapCommentRenderer(k7.d_2 o) {
        return o.getObject("commentRenderer");
    }

    /** No comment entry: an empty object. */
    public static Object supplyFallback() {
        return new k7.d_2();
    }

    public static boolean isCommentRenderer(k7.d_2 o) {
        return o.has("commentRenderer");
    }

    public static boolean hasCommentKey(String key, k7.d_2 o) {
        return o.has(key);
    }
}
