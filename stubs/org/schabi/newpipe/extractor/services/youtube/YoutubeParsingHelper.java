// Stand-in for org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper (NewPipe extractor, not served):
// reads texts, runs and thumbnails of YouTube JSON.
package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.services.youtube.protos.video.Xtags;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public final class YoutubeParsingHelper {
    private YoutubeParsingHelper() {
    }

    public static boolean hasRun(k7.d_2 o) {
        return o.has("runs");
    }

    public static boolean hasThumbnail(k7.d_2 o) {
        return o.has("thumbnails");
    }

    public static boolean hasText(k7.d_2 o) {
        return o.has("text");
    }

    public static boolean isValidString(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isMatchingPair(Xtags.KeyValuePair pair) {
        return isValidString(pair.getKey()) && isValidString(pair.getValue());
    }

    public static boolean hasMatchingKey(String key, k7.d_2 o) {
        return o.has(key);
    }

    public static boolean hasMatchingValue(String value, k7.d_2 o) {
        return o.containsValue(value);
    }

    public static Object mapThumbnailObject(k7.d_2 o) {
        return JsonUtils.toImage(o);
    }

    public static Object mapRunObject(k7.d_2 o) {
        return o.getString("text");
    }

    public static Object mapTextObject(k7.d_2 o) {
        return o.getString("text");
    }

    public static Object getImagesFromThumbnailsArray(k7.b_2 thumbnails) {
        return JsonUtils.toImages(thumbnails);
    }
}
