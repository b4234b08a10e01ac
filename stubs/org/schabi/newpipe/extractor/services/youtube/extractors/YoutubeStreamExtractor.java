// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor (NewPipe extractor, not served):
// reads the parts of a video page's JSON.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.schabi.newpipe.extractor.Extractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class YoutubeStreamExtractor extends Extractor {
    public YoutubeStreamExtractor(StreamingService service, String url) {
        super(service, url);
    }

    /** A related video; its "publishedTimeText" ("3 days ago") is read with the parser. */
    public static Object mapRelatedStream(TimeAgoParser parser, k7.d_2 o) {
        StreamInfoItem item = JsonUtils.toStreamInfoItem(o);
        if (o.has("publishedTimeText")) {
            item.setUploadDate(parser.parse(o.getString("publishedTimeText")));
        }
        return item;
    }

    /** A format entry of the streaming data: video when it has a height, else audio. */
    public static Object mapFormatObject(k7.d_2 o) {
        return o.has("height") ? JsonUtils.toVideoStream(o, false) : JsonUtils.toAudioStream(o);
    }

    public static Object mapCaptionTrack(k7.d_2 o) {
        return o.getString("baseUrl");
    }

    public static Object mapDate(LocalDate date) {
        return new DateWrapper(date.atStartOfDay().atOffset(ZoneOffset.UTC));
    }

    public static Object mapMetadataRow(k7.d_2 o) {
        return o.getObject("metadataRowRenderer");
    }

    public static Object mapRelatedItem(k7.d_2 o) {
        return JsonUtils.toInfoItem(o);
    }

    public static Object mapVideoDetails(k7.d_2 o) {
        return o.getObject("videoDetails");
    }

    public static Object mapEngagementPanel(k7.d_2 o) {
        return o.getObject("engagementPanelSectionListRenderer");
    }

    public static Object mapChapterObject(k7.d_2 o) {
        return o.getObject("chapterRenderer");
    }

    /** A relative "url" of the object made absolute on the base URL. */
    public static Object mapWithBaseUrl(String baseUrl, k7.d_2 o) {
        return baseUrl + o.getString("url");
    }

    /** A format entry's URL, with the playback nonce added, and its format number and kind. */
    public static Object buildItagInfo(YoutubeStreamExtractor extractor, ItagItem.ItagType itagType, String videoId,
            String streamingDataKey, String contentPlaybackNonce, k7.d_2 format) {
        return new ItagInfo(format.getString("url") + "&cpn=" + contentPlaybackNonce,
                new ItagItem(format.getInt("itag"), itagType));
    }

    public static boolean hasFormatUrl(k7.d_2 o) {
        return o.has("url");
    }

    public static boolean hasCaptionTrack(k7.d_2 o) {
        return o.has("baseUrl");
    }

    public static boolean hasMetadataRow(k7.d_2 o) {
        return o.has("metadataRowRenderer");
    }

    public static boolean hasEngagementPanel(k7.d_2 o) {
        return o.has("engagementPanelSectionListRenderer");
    }

    public static boolean isValidValue(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean matchesPanelId(String panelId, k7.d_2 o) {
        return panelId.equals(o.getObject("engagementPanelSectionListRenderer").getString("panelIdentifier"));
    }
}
