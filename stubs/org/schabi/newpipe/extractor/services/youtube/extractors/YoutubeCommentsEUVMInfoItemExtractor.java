// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeCommentsEUVMInfoItemExtractor (NewPipe extractor, not served):
// reads a comment entity and its author.
package org.schabi.newpipe.extractor.services.youtube.extractors;

public final class YoutubeCommentsEUVMInfoItemExtractor {
    private YoutubeCommentsEUVMInfoItemExtractor() {
    }

    public static Object mapCommentEntity(k7.d_2 o) {
        return o.getObject("commentEntityPayload");
    }

    public static Object mapAuthorObject(k7.d_2 o) {
        return o.getObject("author");
    }

    /** No entity: an empty object. */
    public static Object supplyFallback() {
        return new k7.d_2();
    }
}
