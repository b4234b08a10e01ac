// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeMixPlaylistExtractor (NewPipe extractor, not served):
// reads a mix's videos and builds its thumbnails.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.utils.ImageSuffix;

public final class YoutubeMixPlaylistExtractor {
    private YoutubeMixPlaylistExtractor() {
    }

    public static Object mapPlaylistItem(TimeAgoParser parser, k7.d_2 o) {
        return YoutubeStreamExtractor.mapRelatedStream(parser, o);
    }

    public static Object buildThumbnailImage(String baseUrl, ImageSuffix suffix) {
        return new Image(baseUrl + suffix.getSuffix(), suffix.getHeight(), suffix.getWidth());
    }
}
