/*
 * Converts one value per call by handing it to a static mapper chosen by caseIndex. The mappers
 * cover channel headers, titles, images, metadata, banners and renderers, description text, meta
 * info items, key/value pairs, thumbnails, runs and text objects. The class keeps no state besides
 * the final index, so one instance can be reused in many pipelines. Each case expects a specific
 * input type.
 */
package org.schabi.newpipe.extractor.services.youtube;

import java.util.function.Function;

import org.schabi.newpipe.extractor.services.youtube.protos.video.Xtags;

/* Shared lambda: caseIndex selects the mapping to apply. */
public final class YoutubeMappingFunction implements Function {

    public final int caseIndex;

    public YoutubeMappingFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return YoutubeChannelHelper.mapHeaderObject((k7.d_2) obj);
            case 1:
                return YoutubeChannelHelper.mapContentObject((k7.d_2) obj);
            case 2:
                return YoutubeChannelHelper.mapChannelHeader((YoutubeChannelHelper.ChannelHeader) obj);
            case 3:
                return YoutubeChannelHelper.mapTitleObject((k7.d_2) obj);
            case 4:
                return YoutubeChannelHelper.mapImageObject((k7.d_2) obj);
            case 5:
                return YoutubeChannelHelper.mapMetadataRows((k7.d_2) obj);
            case 6:
                return YoutubeChannelHelper.mapBannerObject((k7.d_2) obj);
            case 7:
                return YoutubeChannelHelper.mapRendererObject((k7.d_2) obj);
            case 8:
                return YoutubeDescriptionHelper.mapText((String) obj);
            case 9:
                // Case 9 passes the raw Object with no cast, so the helper alone decides which
                // inputs it accepts.
                return YoutubeMetaInfoHelper.mapMetaInfoItem(obj);
            case 10:
                // Returns the value half of the pair directly, with no helper involved.
                return ((Xtags.KeyValuePair) obj).getValue();
            case 11:
                return YoutubeParsingHelper.mapThumbnailObject((k7.d_2) obj);
            case 12:
                return YoutubeParsingHelper.mapRunObject((k7.d_2) obj);
            default:
                // Every index from 13 up, or negative, maps a k7.d_2 text object.
                return YoutubeParsingHelper.mapTextObject((k7.d_2) obj);
        }
    }
}
