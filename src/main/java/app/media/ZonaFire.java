/*
 * Picks playback streams and focus drawing for devices identified by manufacturer and an "AFT"
 * model prefix. video and audio scan the extractor's stream lists and keep the best candidate by
 * height or by average bitrate. When nothing qualifies, or the device does not match, they return
 * the value passed in. grid applies a selector drawable on any television UI mode or on such a
 * device.
 */
package app.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.GridView;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Ajustes para Fire TV (Amazon): eleccion de flujos de video y audio
 * compatibles y selector de foco visible en rejillas. Fuera de Fire TV,
 * video y audio devuelven lo recibido.
 */
public final class ZonaFire {

    public static boolean isFire() {
        String m = android.os.Build.MANUFACTURER;
        // A null model makes the check false rather than throwing.
        return "Amazon".equalsIgnoreCase(m)
                && (android.os.Build.MODEL != null && android.os.Build.MODEL.startsWith("AFT"));
    }

    /** En Fire TV: la URL https del flujo progresivo AVC (h264) de mayor altura
     * hasta 720; si no hay ninguno, o fuera de Fire TV, devuelve fallback. */
    public static String video(StreamInfo info, String fallback) {
        if (!isFire()) {
            return fallback;
        }
        String url = fallback;
        int bestHeight = 0;
        for (VideoStream v : info.getVideoStreams()) {
            // Only URL streams that are not video-only are kept.
            if (v.isVideoOnly() || !v.isUrl()) {
                continue;
            }
            String codec = v.getCodec();
            if (codec == null || !(codec.contains("avc") || codec.contains("h264"))) {
                continue;
            }
            int h = v.getHeight();
            // Worked example: with AVC streams at 360, 720 and 1080, the 1080 one is over the cap
            // and 720 wins. Equal heights keep the first stream seen.
            if (h <= bestHeight || h > 720) {
                continue;
            }
            String content = v.getContent();
            // bestHeight moves only when an https URL is accepted, so a non-https 720 stream still
            // lets a lower https one win.
            if (content != null && content.startsWith("https://")) {
                url = content;
                bestHeight = h;
            }
        }
        return url;
    }

    /** En TV o Fire TV: usa el selector "zona_tv_outline" dibujado encima de
     * las celdas y pide el foco para la rejilla. */
    public static void grid(Activity activity, GridView grid) {
        Resources res = activity.getResources();
        if ((res.getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
                || isFire()) {
            // A missing drawable gives id 0 and leaves the grid unchanged.
            int id = res.getIdentifier("zona_tv_outline", "drawable", activity.getPackageName());
            if (id != 0) {
                grid.setSelector(id);
                grid.setDrawSelectorOnTop(true);
                grid.requestFocus();
            }
        }
    }

    /** En Fire TV: el audio M4A por URL con mayor bitrate medio; si no hay
     * ninguno, o fuera de Fire TV, devuelve preferred. */
    public static AudioStream audio(StreamInfo info, AudioStream preferred) {
        if (!isFire()) {
            return preferred;
        }
        AudioStream best = preferred;
        // Starting at -1 means a stream reporting a negative bitrate is never chosen, and ties
        // keep the earliest stream.
        int bestBr = -1;
        for (AudioStream a : info.getAudioStreams()) {
            if (!a.isUrl() || a.getFormat() != MediaFormat.M4A) {
                continue;
            }
            int br = a.getAverageBitrate();
            if (br > bestBr && a.getContent() != null) {
                bestBr = br;
                best = a;
            }
        }
        return best;
    }
}
