/*
 * Helpers that sit between the NewPipe extractor and the app. They choose a playable URL for a
 * StreamInfo, find a stream's byte size, convert search items into Video records, map errors to
 * Spanish user messages and pull a video id from a URL. All are static and take the resolver as a
 * parameter, but only fetchContentLength uses it, for its client. Failures during URL parsing and
 * the HEAD request are caught and turned into fallback values rather than thrown.
 */
package app.media;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class StreamResolver {
    public final w8.x_2 client;

    public StreamResolver(w8.x_2 client) {
        e8.i.e(client, "client");
        this.client = client;
    }

    public static final String pickStreamUrl(StreamResolver resolver, StreamInfo info) {
        List<VideoStream> videoStreams = info.getVideoStreams();
        e8.i.d(videoStreams, "getVideoStreams(...)");
        // streams is the list of video streams after the k8 pipeline stages; empty input gives an
        // empty list.
        List streams = k8.m_2.A0(new k8.c_2(new k8.i(new k8.i(r7.h.y0(videoStreams), true, new k8.p_2(10)), true, new k8.p_2(11)), 2, new ItemComparator(8)));
        // Prefer an AVC/H.264 stream
        Iterator iterator = streams.iterator();
        Object match = null;
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                VideoStream candidate = (VideoStream) next;
                String codec = candidate.getCodec();
                if (codec == null) {
                    codec = "";
                }
                // Codec names are checked against avc and h264 with the ignore-case flag set. A
                // null codec is treated as empty, and the first match ends the loop.
                if (l8.g_2.z0(codec, "avc", true) || l8.g_2.z0(codec, "h264", true)) {
                    match = next;
                    break;
                }
            } else {
                break;
            }
        }
        VideoStream preferred = (VideoStream) match;
        String fallbackUrl = null;
        if (preferred != null) {
            fallbackUrl = preferred.getContent();
        }
        // Without an AVC stream, the first stream in the list is used. An empty list leaves
        // fallbackUrl null.
        if (fallbackUrl == null) {
            VideoStream first = (VideoStream) r7.h.B0(streams);
            if (first != null) {
                fallbackUrl = first.getContent();
            }
        }
        String hlsUrl = info.getHlsUrl();
        e8.i.d(hlsUrl, "getHlsUrl(...)");
        String url = l8.g_2.S0(hlsUrl).toString();
        // Manifest URLs win over the single stream. A trimmed HLS URL that passes the http check
        // is returned first, then a DASH one. Only when both fail is fallbackUrl returned, and it
        // may be null.
        String hls = l8.o_2.y0(url, "http", true) ? url : null;
        if (hls != null) {
            return hls;
        }
        String dashMpdUrl = info.getDashMpdUrl();
        e8.i.d(dashMpdUrl, "getDashMpdUrl(...)");
        url = l8.g_2.S0(dashMpdUrl).toString();
        String dash = null;
        if (l8.o_2.y0(url, "http", true)) {
            dash = url;
        }
        if (dash != null) {
            return dash;
        }
        return fallbackUrl;
    }

    public static final long fetchContentLength(StreamResolver resolver, String url) {
        long length = -1L;
        Object fallback = -1L;
        Object parsed;
        try {
            // The clen query parameter is read first. A parse error is wrapped by n9.g_2.r, and
            // the q7.f_2 check below swaps it for fallback, -1.
            String clen = Uri.parse(url).getQueryParameter("clen");
            parsed = clen != null ? Long.parseLong(clen) : -1L;
        } catch (Throwable throwable) {
            parsed = n9.g_2.r(throwable);
        }
        long longValue = ((Number) (parsed instanceof q7.f_2 ? fallback : parsed)).longValue();
        // Without a usable clen parameter, ask the server with a HEAD request
        if (longValue <= 0) {
            Object headLength;
            try {
                j4.b_2 builder = new j4.b_2();
                builder.s(url);
                builder.q("User-Agent",
                        "Mozilla/5.0 (Linux; Android 11; SmartTV) AppleWebKit/537.36 Chrome/120.0 Safari/537.36");
                builder.q("Referer", "https://www.youtube.com/");
                builder.r("HEAD", null);
                w8.b0_2 response = resolver.client.a(builder.n()).f();
                try {
                    // A missing or non-numeric Content-Length leaves length at -1. If an error
                    // occurs inside this block, the response and the error go to f9.l_2.m, and the
                    // error is rethrown to the outer catch.
                    String header = w8.b0_2.c("Content-Length", response);
                    if (header != null) {
                        Long headerValue = l8.n_2.r0(header);
                        if (headerValue != null) {
                            length = headerValue;
                        }
                    }
                } catch (Throwable error) {
                    f9.l_2.m(response, error);
                    throw error;
                }
                response.close();
                headLength = length;
            } catch (Throwable throwable) {
                headLength = n9.g_2.r(throwable);
            }
            // Any failure of the request gives fallback, -1. Callers can therefore see -1 or 0 for
            // an unknown size and must test for <= 0, as VideoStreamMapper does.
            longValue = ((Number) (!(headLength instanceof q7.f_2) ? headLength : fallback)).longValue();
        }
        return longValue;
    }

    public static final Video toStreamItem(StreamResolver resolver, StreamInfoItem item) {
        String url = item.getUrl();
        e8.i.d(url, "getUrl(...)");
        String videoId = extractVideoId(url);
        String name = item.getName();
        e8.i.d(name, "getName(...)");
        String title = l8.g_2.S0(name).toString();
        // An item with no id or a blank title yields null instead of a Video, so callers must skip
        // null results.
        if (l8.g_2.H0(videoId) || l8.g_2.H0(title)) {
            return null;
        }
        String uploaderName = item.getUploaderName();
        String uploader = l8.g_2.S0(uploaderName == null ? "" : uploaderName).toString();
        List<Image> thumbnails = item.getThumbnails();
        e8.i.d(thumbnails, "getThumbnails(...)");
        Image thumbnail = (Image) r7.h.B0(thumbnails);
        String thumbnailUrl = thumbnail == null ? null : thumbnail.getUrl();
        long duration = item.getDuration();
        if (duration < 0L) {
            duration = 0L;
        }
        // Duration is clamped to the range 0 to Integer.MAX_VALUE before the int cast, so
        // 3,000,000,000 becomes 2147483647 instead of wrapping to a negative number. A negative
        // view count becomes 0.
        int seconds = (int) (duration > 2147483647L ? 2147483647L : duration);
        long viewCount = item.getViewCount();
        long views = viewCount < 0L ? 0L : viewCount;
        return new Video(videoId, title, uploader, thumbnailUrl, seconds, views);
    }

    public static final String errorMessage(StreamResolver resolver, Throwable throwable, String fallback) {
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        // The checks run in this order, so a message that contains both UnknownHostException and
        // captcha gets the network text. Every comparison passes the ignore-case flag.
        if (l8.g_2.z0(message, "Unable to resolve host", true) || l8.g_2.z0(message, "UnknownHostException", true)) {
            return "No se pudo conectar con YouTube; se reintentará cuando vuelva la red";
        }
        if (l8.g_2.z0(message, "SignInConfirmNotBot", true)) {
            return "YouTube pidió una verificación para esta red. Intenta nuevamente desde otra conexión";
        }
        if (l8.g_2.z0(message, "captcha", true) || l8.g_2.z0(message, "bot", true)) {
            return "YouTube bloqueó temporalmente esta solicitud; prueba más tarde";
        }
        // Any other non-blank message is passed through R0 with 180. A blank message returns the
        // caller's fallback.
        if (!l8.g_2.H0(message)) {
            return l8.g_2.R0(180, message);
        }
        return fallback;
    }

    public static String extractVideoId(String raw) {
        String input = l8.g_2.S0(raw).toString();
        if (l8.g_2.H0(input)) {
            return "";
        }
        Object queryValue;
        try {
            // A v query parameter is preferred. A parse failure is swapped for null, and a blank
            // value is also rejected.
            queryValue = Uri.parse(input).getQueryParameter("v");
        } catch (Throwable throwable) {
            queryValue = n9.g_2.r(throwable);
        }
        String fromQuery = (String) (queryValue instanceof q7.f_2 ? null : queryValue);
        if (fromQuery != null) {
            String trimmed = l8.g_2.S0(fromQuery).toString();
            if (trimmed != null && !l8.g_2.H0(trimmed)) {
                return trimmed;
            }
        }
        // When there is no usable v parameter, the text after /watch?v= is taken, or the whole
        // input when that marker is absent. That text is cut at the first & and trimmed, so the
        // result may be the entire trimmed input.
        return l8.g_2.S0(l8.g_2.P0(l8.g_2.N0(input, "/watch?v=", input), '&')).toString();
    }
}
