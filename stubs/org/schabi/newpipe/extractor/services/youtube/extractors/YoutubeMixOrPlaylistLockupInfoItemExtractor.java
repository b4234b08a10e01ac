// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixOrPlaylistLockupInfoItemExtractor (NewPipe extractor, not served):
// reads a mix or playlist lockup JSON.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class YoutubeMixOrPlaylistLockupInfoItemExtractor {
    private YoutubeMixOrPlaylistLockupInfoItemExtractor() {
    }

    public static Object supplyTitleFallback() {
        return new ParsingException("Could not get name");
    }

    public static Object supplyUrlFallback() {
        return new ParsingException("Could not get url");
    }

    public static boolean hasThumbnailOverlay(k7.d_2 o) {
        return o.has("thumbnailOverlayBadgeViewModel");
    }

    public static boolean hasMetadataRow(k7.d_2 o) {
        return o.has("metadataRows");
    }
}
