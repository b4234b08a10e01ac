/*
 * Produces a fallback value on request through one of eight static suppliers, chosen by caseIndex,
 * on the comments, channel, mix or playlist lockup and playlist extractors. get takes no argument,
 * so the result depends only on the index and on what the chosen helper reads. Each call invokes
 * the helper again; nothing is cached here.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.util.function.Supplier;

/* Shared lambda: caseIndex selects which fallback is supplied. */
public final class YoutubeExtractorSupplier implements Supplier {

    public final int caseIndex;

    public YoutubeExtractorSupplier(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            case 0:
                return YoutubeCommentsEUVMInfoItemExtractor.supplyFallback();
            case 1:
                return YoutubeChannelExtractor.supplyTitleFallback();
            case 2:
                return YoutubeChannelExtractor.supplyHeaderFallback();
            case 3:
                return YoutubeCommentsExtractor.supplyFallback();
            case 4:
                return YoutubeMixOrPlaylistLockupInfoItemExtractor.supplyTitleFallback();
            case 5:
                return YoutubeMixOrPlaylistLockupInfoItemExtractor.supplyUrlFallback();
            case 6:
                return YoutubePlaylistExtractor.supplyHeaderFallback();
            default:
                // Any index from 7 up, or negative, returns the sidebar fallback.
                return YoutubePlaylistExtractor.supplySidebarFallback();
        }
    }
}
