// Stand-in for org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCLiveStreamExtractor (NewPipe
// extractor, not served): reads the groups, rooms and streams of the media.ccc.de live JSON; a stream's "urls" object
// maps a format suffix ("mp3", "webm", ...) to {"url": ...}.
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

import java.util.Map;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class MediaCCCLiveStreamExtractor {
    private MediaCCCLiveStreamExtractor() {
    }

    public static Object createDtoFromEntry(k7.d_2 stream, Map.Entry entry) {
        return new MediaCCCLiveStreamMapperDTO(stream, (String) entry.getKey(), (k7.d_2) entry.getValue());
    }

    /** The stream of one format: audio for "audio" streams, else video with the stream's [width, height]. */
    public static Object mapDtoToStream(MediaCCCLiveStreamMapperDTO dto) {
        String url = dto.urlValue.getString("url");
        MediaFormat format = null;
        for (MediaFormat f : MediaFormat.values()) {
            if (f.suffix.equals(dto.urlKey)) {
                format = f;
                break;
            }
        }
        if ("audio".equals(dto.streamJsonObj.getString("type"))) {
            return new AudioStream(url, true, format, null, -1, -1);
        }
        k7.b_2 size = dto.streamJsonObj.getArray("videoSize");
        return new VideoStream(url, true, format, null, -1, size.size() > 1 ? size.getInt(1) : -1,
                size.size() > 0 ? size.getInt(0) : -1, -1, false);
    }

    public static Object mapDtoToUrls(MediaCCCLiveStreamMapperDTO dto) {
        return dto.urlValue.getString("url");
    }

    public static Object mapStreamObject(k7.d_2 room) {
        return room.getArray("streams");
    }

    public static Object mapRoomObject(k7.d_2 group) {
        return group.getArray("rooms");
    }

    public static boolean hasMatchingGroup(String group, k7.d_2 o) {
        return group.equals(o.getString("group"));
    }

    public static boolean hasMatchingRoom(String room, k7.d_2 o) {
        return room.equals(o.getString("slug"));
    }

    public static boolean isMatchingDto(MediaCCCLiveStreamMapperDTO dto) {
        return dto.urlValue.has("url");
    }

    public static boolean isValidEntry(Map.Entry entry) {
        return entry.getValue() instanceof k7.d_2;
    }

    /** One format of a live stream: the stream, the format suffix and its {"url": ...}. */
    public static final class MediaCCCLiveStreamMapperDTO {
        public final k7.d_2 streamJsonObj;
        public final String urlKey;
        public final k7.d_2 urlValue;

        public MediaCCCLiveStreamMapperDTO(k7.d_2 streamJsonObj, String urlKey, k7.d_2 urlValue) {
            this.streamJsonObj = streamJsonObj;
            this.urlKey = urlKey;
            this.urlValue = urlValue;
        }
    }
}
