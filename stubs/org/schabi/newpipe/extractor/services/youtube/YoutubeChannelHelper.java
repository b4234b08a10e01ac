// Stand-in for org.schabi.newpipe.extractor.services.youtube.YoutubeChannelHelper (NewPipe extractor, not served):
// reads the parts of a channel page's JSON.
package org.schabi.newpipe.extractor.services.youtube;

public final class YoutubeChannelHelper {
    private YoutubeChannelHelper() {
    }

    public static boolean hasContent(k7.d_2 o) {
        return o.has("content");
    }

    public static boolean hasHeader(k7.d_2 o) {
        return o.has("header");
    }

    public static boolean hasRenderer(k7.d_2 o) {
        return o.has("renderer");
    }

    public static Object mapHeaderObject(k7.d_2 o) {
        return o.getObject("header");
    }

    public static Object mapContentObject(k7.d_2 o) {
        return o.getObject("content");
    }

    public static Object mapChannelHeader(ChannelHeader header) {
        return header.json;
    }

    public static Object mapTitleObject(k7.d_2 o) {
        return o.getObject("title");
    }

    public static Object mapImageObject(k7.d_2 o) {
        return o.getObject("image");
    }

    public static Object mapMetadataRows(k7.d_2 o) {
        return o.getArray("metadataRows");
    }

    public static Object mapBannerObject(k7.d_2 o) {
        return o.getObject("banner");
    }

    public static Object mapRendererObject(k7.d_2 o) {
        return o.getObject("renderer");
    }

    /** A channel page header: its JSON and the kind of header it is. */
    public static final class ChannelHeader {
        public final k7.d_2 json;
        /**
         * A free-form string here; the library's ChannelHeader holds a value of its HeaderType
         * enum.
         */
        public final String headerType;

        public ChannelHeader(k7.d_2 json, String headerType) {
            this.json = json;
            this.headerType = headerType;
        }
    }
}
