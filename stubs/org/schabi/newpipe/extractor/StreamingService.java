// Stand-in for org.schabi.newpipe.extractor.StreamingService (NewPipe extractor, not served): a service, and the
// requests the stand-in extractor makes to the local stand-in server for its answers.
package org.schabi.newpipe.extractor;

/*
 * Extractor stand-in <-> stand-in server: the JSON contract that the server in stubs/standin answers.
 *
 * Transport: HTTP GET through the Downloader given to NewPipe.init (the app's NewPipeDownloader, OkHttp).
 * Host: scheme and host of the URL the app hands the extractor, plus the path below. Every URL the app builds is
 * https://www.youtube.com/... (watch?v=, playlist?list=, channel/UC..., /Name, results?search_query=); the music search
 * (YoutubeSearchQueryHandlerFactory.fromQuery) also builds https://www.youtube.com/results?search_query=... . So all
 * requests go to https://www.youtube.com/extractor/... . Query values are form-encoded UTF-8 (URLEncoder: space = '+').
 * Answer: status 200 and a JSON object. Any other status: the extractor throws ExtractionException with the answer's
 * "error" text (or "HTTP <code>" when there is none). A body that is no JSON object: ParsingException.
 *
 * GET /extractor/search?q=<search string>&filter=<content filters, comma-joined>&sp=<sp parameter of the handler URL>
 *     filter: "videos" (app video search and live search) or "music_songs" (music mode).
 *     sp: the handler URL's sp value, URL-decoded once; "" when absent. Seen: "EgJAAQ==" = live streams only
 *         (ZonaBrowse "zonalive:" search); "EgIQAfABAQ%3D%3D" = the app's normal video search (the app's URL encodes it
 *         twice); "" = music search.
 *     -> {"relatedItems": [ITEM, ...], "nextPage": null}
 * GET /extractor/stream?url=<https://www.youtube.com/watch?v=ID>
 *     -> {"id": "ID", "url": "...", "name": "...", "uploaderName": "...", "duration": <s>, "thumbnails": [IMAGE, ...],
 *         "hlsUrl": "<m3u8 URL or "">", "dashMpdUrl": "<mpd URL or "">",
 *         "videoStreams": [STREAM, ...]      (muxed video+audio),
 *         "videoOnlyStreams": [STREAM, ...]  (video without audio),
 *         "audioStreams": [STREAM, ...],
 *         "relatedItems": [ITEM, ...]}
 * GET /extractor/playlist?url=<https://www.youtube.com/playlist?list=ID>            first page
 * GET /extractor/playlist?url=<same>&page=<nextPage token of the previous answer>   following pages
 *     -> {"id": "ID", "url": "...", "name": "...", "relatedItems": [ITEM, ...], "nextPage": "<token>" or null}
 *        (null or "" = last page; the kids uploads list is playlist?list=UU<channel id without "UC">)
 * GET /extractor/channel?url=<channel URL: https://www.youtube.com/channel/UC..., https://www.youtube.com/Name>
 *     -> {"id": "UC + 22 characters of [A-Za-z0-9_-]", "url": "...", "name": "..."}
 *
 * ITEM   = {"type": "stream" | "channel" | "playlist", "url": "https://www.youtube.com/watch?v=ID" (streams),
 *           "name": "...", "uploaderName": "..." (may be absent), "uploaderUrl": "...",
 *           "thumbnails": [IMAGE, ...], "duration": <s, -1 unknown>, "viewCount": <-1 unknown>,
 *           "streamType": "VIDEO_STREAM" | "LIVE_STREAM" | "AUDIO_STREAM" | "AUDIO_LIVE_STREAM" | "POST_LIVE_STREAM",
 *           "uploadDate": "<ISO-8601 date-time with offset>" (optional)}
 * IMAGE  = {"url": "...", "height": <px, -1 unknown>, "width": <px, -1 unknown>}
 * STREAM = {"url": "<direct media URL>", "format": "MPEG_4" | "v3GPP" | "WEBM" | "M4A" | "WEBMA" | "MP3" | "OPUS" | "OGG",
 *           "codec": "avc1.42001E" | "mp4a.40.2" | ..., "bitrate": <bit/s>,
 *           video: "height": <px>, "width": <px>, "fps": <n>;  audio: "averageBitrate": <bit/s>}
 *        Which list a video STREAM is in decides isVideoOnly(). Absent numbers count as -1, absent strings as null
 *        (hlsUrl/dashMpdUrl/name as "").
 * The app reads: item url (id from v=), name, uploaderName, first thumbnail url, duration, viewCount, streamType
 * (LIVE_STREAM for the live search); stream: the muxed list (codec with "avc"/"h264", height, url), hlsUrl before
 * dashMpdUrl, audio bitrate/averageBitrate/format M4A, videoOnly streams for download options (a "clen" query
 * parameter in a stream URL gives its size, else the app sends HEAD and reads Content-Length).
 */

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public abstract class StreamingService {
    private final int serviceId;
    private final ServiceInfo serviceInfo;

    protected StreamingService(int serviceId, String name) {
        this.serviceId = serviceId;
        this.serviceInfo = new ServiceInfo(name);
    }

    public final int getServiceId() {
        return serviceId;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    /**
     * GETs {@code path} with the given name/value query pairs on the scheme and host of {@code url} through the
     * downloader given to {@link NewPipe#init} and returns the JSON object of the answer.
     */
    public k7.d_2 fetch(String url, String path, String... query) throws IOException, ExtractionException {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new ParsingException("Invalid url: " + url, e);
        }
        StringBuilder target = new StringBuilder(uri.getScheme()).append("://").append(uri.getRawAuthority()).append(path);
        for (int i = 0; i + 1 < query.length; i += 2) {
            target.append(i == 0 ? '?' : '&').append(query[i]).append('=')
                    .append(URLEncoder.encode(query[i + 1], StandardCharsets.UTF_8));
        }
        Response response = NewPipe.getDownloader().get(target.toString());
        if (response.responseCode() != 200) {
            String error = null;
            try {
                error = JsonUtils.toJsonObject(response.responseBody()).getString("error");
            } catch (ParsingException ignored) {
                // no JSON error text: the status is reported
            }
            throw new ExtractionException(error != null ? error : "HTTP " + response.responseCode());
        }
        return JsonUtils.toJsonObject(response.responseBody());
    }

    public static final class ServiceInfo {
        private final String name;

        public ServiceInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
