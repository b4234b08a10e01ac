// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemLockupExtractor (NewPipe extractor, not served):
// reads a lockup (new-style video row) JSON.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.utils.JsonUtils;

public final class YoutubeStreamInfoItemLockupExtractor {
    private YoutubeStreamInfoItemLockupExtractor() {
    }

    public static Object mapContentImage(k7.d_2 o) {
        return o.getObject("contentImage");
    }

    public static Object mapMetadataRows(k7.d_2 o) {
        return o.getArray("metadataRows");
    }

    public static Object mapOverlayBadge(k7.d_2 o) {
        return o.getObject("thumbnailOverlayBadgeViewModel");
    }

    public static Object mapAvatarObject(k7.d_2 o) {
        return o.getObject("avatar");
    }

    public static Object mapTitleObject(k7.d_2 o) {
        return o.getObject("title");
    }

    public static Object mapBadgeObject(k7.d_2 o) {
        return o.getObject("badge");
    }

    public static Object mapMetadataPart(k7.d_2 o) {
        return o.getObject("text");
    }

    public static Object mapTextContent(k7.d_2 o) {
        return o.getString("content");
    }

    public static Object mapImageSource(k7.d_2 o) {
        return JsonUtils.toImage(o);
    }

    public static boolean hasBadge(k7.d_2 o) {
        return o.has("badge");
    }

    public static boolean hasMetadataPart(k7.d_2 o) {
        return o.has("text");
    }

    public static final class MultiChannelImageViewModel {
        private MultiChannelImageViewModel() {
        }

        public static Object mapChannelAvatar(k7.d_2 o) {
            return o.getObject("avatarViewModel");
        }
    }
}
