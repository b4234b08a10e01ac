// Stand-in for org.schabi.newpipe.extractor.utils.JsonUtils (NewPipe extractor, not served): parses the stand-in
// server's JSON answers into k7.d_2 / k7.b_2 and maps their objects (ITEM, IMAGE, STREAM, see StreamingService) to the
// extractor's value classes.
package org.schabi.newpipe.extractor.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * A null body is tokenized as empty text, so org.json throws and this ends in "Could not parse
     * JSON". A body whose top-level value is not an object, such as an array, ends in the "no
     * object" error. NewPipe's version takes only a non-null body.
     */
    public static k7.d_2 toJsonObject(String json) throws ParsingException {
        Object value;
        try {
            value = new JSONTokener(json == null ? "" : json).nextValue();
        } catch (JSONException e) {
            throw new ParsingException("Could not parse JSON", e);
        }
        if (!(value instanceof JSONObject)) {
            throw new ParsingException("Could not parse JSON: no object");
        }
        return (k7.d_2) toValue(value);
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            JSONObject source = (JSONObject) value;
            k7.d_2 object = new k7.d_2();
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, toValue(source.opt(key)));
            }
            return object;
        }
        if (value instanceof JSONArray) {
            JSONArray source = (JSONArray) value;
            k7.b_2 array = new k7.b_2();
            for (int i = 0; i < source.length(); i++) {
                array.add(toValue(source.opt(i)));
            }
            return array;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** IMAGE -> Image. */
    public static Image toImage(k7.d_2 o) {
        return new Image(o.getString("url"), o.getInt("height", -1), o.getInt("width", -1));
    }

    public static List<Image> toImages(k7.b_2 array) {
        List<Image> images = new ArrayList<>();
        for (Object o : array) {
            if (o instanceof k7.d_2) {
                images.add(toImage((k7.d_2) o));
            }
        }
        return images;
    }

    /** ITEM of type "stream" -> StreamInfoItem. */
    public static StreamInfoItem toStreamInfoItem(k7.d_2 o) {
        String type = o.getString("streamType");
        StreamInfoItem item = new StreamInfoItem(o.getString("url"), o.getString("name"),
                toImages(o.getArray("thumbnails")), type == null ? StreamType.VIDEO_STREAM : StreamType.valueOf(type));
        item.setUploaderName(o.getString("uploaderName"));
        item.setUploaderUrl(o.getString("uploaderUrl"));
        item.setDuration(o.getLong("duration", -1));
        item.setViewCount(o.getLong("viewCount", -1));
        String date = o.getString("uploadDate");
        if (date != null) {
            item.setUploadDate(new DateWrapper(java.time.OffsetDateTime.parse(date)));
        }
        return item;
    }

    /** ITEM -> StreamInfoItem for streams, InfoItem for channels and playlists. */
    public static InfoItem toInfoItem(k7.d_2 o) {
        if ("stream".equals(o.getString("type", "stream"))) {
            return toStreamInfoItem(o);
        }
        return new InfoItem(o.getString("url"), o.getString("name"), toImages(o.getArray("thumbnails")));
    }

    public static List<InfoItem> toInfoItems(k7.b_2 array) {
        List<InfoItem> items = new ArrayList<>();
        for (Object o : array) {
            if (o instanceof k7.d_2) {
                items.add(toInfoItem((k7.d_2) o));
            }
        }
        return items;
    }

    /** Format name of a STREAM ("MPEG_4", "M4A", ...) -> MediaFormat; null when absent or unknown. */
    public static MediaFormat toMediaFormat(String name) {
        for (MediaFormat format : MediaFormat.values()) {
            if (format.name().equals(name)) {
                return format;
            }
        }
        return null;
    }

    /** STREAM -> VideoStream. */
    public static VideoStream toVideoStream(k7.d_2 o, boolean videoOnly) {
        return new VideoStream(o.getString("url"), true, toMediaFormat(o.getString("format")), o.getString("codec"),
                o.getInt("bitrate", -1), o.getInt("height", -1), o.getInt("width", -1), o.getInt("fps", -1), videoOnly);
    }

    public static List<VideoStream> toVideoStreams(k7.b_2 array, boolean videoOnly) {
        List<VideoStream> streams = new ArrayList<>();
        for (Object o : array) {
            if (o instanceof k7.d_2) {
                streams.add(toVideoStream((k7.d_2) o, videoOnly));
            }
        }
        return streams;
    }

    /** STREAM -> AudioStream. */
    public static AudioStream toAudioStream(k7.d_2 o) {
        return new AudioStream(o.getString("url"), true, toMediaFormat(o.getString("format")), o.getString("codec"),
                o.getInt("bitrate", -1), o.getInt("averageBitrate", -1));
    }

    public static List<AudioStream> toAudioStreams(k7.b_2 array) {
        List<AudioStream> streams = new ArrayList<>();
        for (Object o : array) {
            if (o instanceof k7.d_2) {
                streams.add(toAudioStream((k7.d_2) o));
            }
        }
        return streams;
    }
}
