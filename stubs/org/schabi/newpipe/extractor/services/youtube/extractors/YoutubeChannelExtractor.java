// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelExtractor (NewPipe extractor, not served):
// reads a channel page's header and tabs.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeChannelHelper;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public final class YoutubeChannelExtractor {
    private YoutubeChannelExtractor() {
    }

    public static Object mapHeaderTitle(YoutubeChannelHelper.ChannelHeader header) {
        return header.json.getString("title");
    }

    public static Object mapTabObject(k7.d_2 o) {
        return o.getObject("tabRenderer");
    }

    public static Object mapHeaderImages(YoutubeChannelHelper.ChannelHeader header) {
        return JsonUtils.toImages(header.json.getArray("thumbnails"));
    }

    public static Object supplyTitleFallback() {
        return new ParsingException("Could not get channel name");
    }

    public static Object supplyHeaderFallback() {
        return new ParsingException("Could not get channel header");
    }

    public static boolean isTabRenderer(k7.d_2 o) {
        return o.has("tabRenderer");
    }
}
