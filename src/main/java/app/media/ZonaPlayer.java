/*
 * Static music engine that keeps a queue of tracks, an order array of queue indices, and a
 * position in that order. Playback tries LibVLC first and falls back to Android's MediaPlayer.
 * Control calls such as playList, next, previous and jumpTo move pos and then call loadCurrent.
 * For remote tracks, loadCurrent resolves the URL on one background thread and starts an engine on
 * the main thread. Each load takes a new ticket, and every callback or delayed action checks its
 * captured ticket, so only the latest load acts. Favorites, recents, playlists and the shuffle and
 * repeat settings are stored as JSON in SharedPreferences, and init must run before prefs()
 * because it sets app.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;

/**
 * Motor de reproducción de música:
 * cola, mezclar, repetir, búsqueda, favoritos, recientes y listas.
 * El audio se reproduce con LibVLC y, si no se puede, con el MediaPlayer de Android.
 * Estado global y servicio en segundo plano.
 */
public final class ZonaPlayer {

    /** Una canción. local != "" significa que el audio está en el dispositivo. */
    public static final class Track {
        /**
         * Used only for remote tracks, since key() ignores it whenever local is set.
         */
        public String id = "";      // identificador para resolver el audio remoto
        public String title = "";
        public String artist = "";
        public String art = "";
        public int dur;             // segundos
        public String local = "";   // URI del audio local

        /**
         * A track is local when local is non-empty; null counts as empty.
         */
        public boolean isLocal() {
            return local != null && local.length() > 0;
        }

        /**
         * Prefixes keep a local URI and a remote id from ever producing the same key; for example,
         * id "abc" gives "Y:abc".
         */
        public String key() {
            return isLocal() ? "L:" + local : "Y:" + id;
        }

        /**
         * Uses one-letter keys that Track.of reads back; a JSONException is swallowed, so the
         * object may be partial.
         */
        JSONObject json() {
            JSONObject o = new JSONObject();
            try { o.put("i", id); o.put("t", title); o.put("a", artist); o.put("p", art); o.put("d", dur); o.put("l", local); } catch (JSONException ignored) {}
            return o;
        }

        /**
         * Missing keys become "" or 0 through optString and optInt, so older stored entries still
         * load.
         */
        static Track of(JSONObject o) {
            Track t = new Track();
            t.id = o.optString("i");
            t.title = o.optString("t");
            t.artist = o.optString("a");
            t.art = o.optString("p");
            t.dur = o.optInt("d");
            t.local = o.optString("l");
            return t;
        }

        @Override
        public boolean equals(Object o) {
            // Equality is by key alone, so two tracks with the same id but different titles are
            // equal; indexOf, contains and remove across the queue and every stored list rely on
            // this.
            return o instanceof Track && ((Track) o).key().equals(key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }

    /** Escuchas de la UI; se avisa en hilo de interfaz. */
    public interface Listener {
        void onPlayerChanged();
    }

    // ==================== estado ====================

    private static Context app;
    /**
     * All state changes made on the background thread are posted here, so fields are mostly
     * touched on the main thread.
     */
    static final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so URL resolutions run one at a time in the order they were submitted.
     */
    private static final ExecutorService net = Executors.newSingleThreadExecutor();

    private static final List<Listener> listeners = new ArrayList<Listener>();
    private static final List<Track> queue = new ArrayList<Track>();
    /**
     * order[k] is the queue index of the k-th track to play; pos indexes order and stays -1 until
     * the first list is played.
     */
    private static int[] order = new int[0];
    private static int pos = -1;
    public static boolean shuffle;
    /** 0 desactivado · 1 repetir cola · 2 repetir una */
    public static int repeat;

    /**
     * These two engine fields are held as Object and reached through reflection in position,
     * duration, resume, seek, pauseEngine and releaseEngines.
     */
    private static Object libVlc;          // org.videolan.libvlc.LibVLC
    private static Object vlcPlayer;       // org.videolan.libvlc.MediaPlayer
    private static MediaPlayer androidPlayer;
    private static boolean usingVlc;
    private static Object ytClient;
    private static AudioManager audio;

    private static boolean playing;
    public static boolean buffering;
    public static String error;
    private static boolean prepared;
    /**
     * Raised by loadCurrent and stop; listeners and posted runnables compare it with the value
     * they captured and do nothing on a mismatch.
     */
    static int ticket; // invalida cargas previas al cambiar de canción

    // ==================== ciclo de vida ====================

    public static void init(Context c) {
        // Only the first call takes effect; later calls with other contexts are ignored.
        if (app != null) return;
        // Keeps the application context, so the static field never holds an activity.
        app = c.getApplicationContext();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SharedPreferences p = prefs();
        shuffle = p.getBoolean("shuffle", false);
        repeat = p.getInt("repeat", 0);
    }

    public static void listen(Listener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public static void unlisten(Listener l) {
        listeners.remove(l);
    }

    /**
     * Iterates over a copy, so a listener may unlisten during its own callback, and a throwing
     * listener does not stop the rest from being called.
     */
    private static void changed() {
        ui.post(new Runnable() {
            public void run() {
                for (Listener l : new ArrayList<Listener>(listeners)) {
                    try { l.onPlayerChanged(); } catch (Throwable ignored) {}
                }
                ZonaMusicService.refresh(app);
            }
        });
    }

    public static Track current() {
        // Returns null before any list is played or if pos has fallen outside order.
        return pos >= 0 && pos < order.length ? queue.get(order[pos]) : null;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean hasQueue() {
        return current() != null;
    }

    public static List<Track> queue() {
        return new ArrayList<Track>(queue);
    }

    /**
     * Milliseconds; the Android player is read only once prepared, and any reflection failure
     * yields 0.
     */
    public static long position() {
        try {
            if (usingVlc && vlcPlayer != null) {
                return (Long) vlcPlayer.getClass().getMethod("getTime").invoke(vlcPlayer);
            }
            if (androidPlayer != null && prepared) return androidPlayer.getCurrentPosition();
        } catch (Throwable ignored) {}
        return 0;
    }

    /**
     * Falls back to the stored seconds, so a dur of 215 gives 215000 while VLC still reports a
     * length of 0.
     */
    public static long duration() {
        try {
            if (usingVlc && vlcPlayer != null) {
                long d = (Long) vlcPlayer.getClass().getMethod("getLength").invoke(vlcPlayer);
                if (d > 0) return d;
            }
            if (!usingVlc && androidPlayer != null && prepared) return androidPlayer.getDuration();
        } catch (Throwable ignored) {}
        Track t = current();
        return t == null ? 0 : t.dur * 1000L;
    }

    // ==================== cola ====================

    public static void playList(Context c, List<Track> list, int startIndex, boolean doShuffle) {
        init(c);
        // An empty or null list leaves the current queue and playback untouched.
        if (list == null || list.isEmpty()) return;
        queue.clear();
        queue.addAll(list);
        // Passing true turns shuffle on and saves it, but false does not turn off a shuffle that
        // is already active.
        if (doShuffle) { shuffle = true; prefs().edit().putBoolean("shuffle", true).apply(); }
        // With doShuffle a random track starts; otherwise the index is clamped, so 7 on a
        // five-item list gives 4 and -2 gives 0.
        buildOrder(doShuffle ? new Random().nextInt(list.size()) : Math.max(0, Math.min(startIndex, list.size() - 1)));
        loadCurrent();
    }

    /**
     * Fisher–Yates shuffle when shuffle is on; the swap loop then moves startIndex to the front,
     * so pos 0 is the chosen track, e.g. shuffled [2,0,1] with startIndex 0 becomes [0,2,1].
     */
    private static void buildOrder(int startIndex) {
        int n = queue.size();
        order = new int[n];
        for (int i = 0; i < n; i++) order[i] = i;
        if (shuffle && n > 1) {
            Random r = new Random();
            for (int i = n - 1; i > 0; i--) {
                int j = r.nextInt(i + 1);
                int t = order[i]; order[i] = order[j]; order[j] = t;
            }
            // la canción actual queda primero
            for (int i = 0; i < n; i++) if (order[i] == startIndex) { int t = order[0]; order[0] = order[i]; order[i] = t; break; }
            pos = 0;
        } else {
            // Without shuffle order is the identity, so the position in order equals the queue
            // index.
            pos = startIndex;
        }
    }

    public static void toggleShuffle() {
        Track cur = current();
        shuffle = !shuffle;
        prefs().edit().putBoolean("shuffle", shuffle).apply();
        // Rebuilds the order around the current track without reloading it, so playback continues
        // uninterrupted.
        if (cur != null) buildOrder(queue.indexOf(cur));
        changed();
    }

    public static void cycleRepeat() {
        // Cycles 0 → 1 → 2 → 0.
        repeat = (repeat + 1) % 3;
        prefs().edit().putInt("repeat", repeat).apply();
        changed();
    }

    public static void next() {
        next(false);
    }

    /**
     * auto is true when the track ends or fail's delayed skip fires; manual calls pass false.
     */
    private static void next(boolean auto) {
        if (order.length == 0) return;
        // Repeat-one only replays on automatic advance; a manual next still moves on.
        if (auto && repeat == 2) { loadCurrent(); return; } // repetir una
        if (pos + 1 < order.length) pos++;
        else if (repeat == 1 || !auto) { if (shuffle) buildOrder(order[new Random().nextInt(order.length)]); pos = 0; }
        else { playing = false; pauseEngine(); changed(); return; }
        loadCurrent();
    }

    public static void previous() {
        if (order.length == 0) return;
        // Past four seconds in, previous restarts the current track instead of moving back.
        if (position() > 4000) { seek(0); return; }
        // Wraps from the first position to the last.
        pos = pos <= 0 ? order.length - 1 : pos - 1;
        loadCurrent();
    }

    /** Salta a una canción ya presente en la cola. */
    public static void jumpTo(Track t) {
        // Finds the queue index by key, then the order slot holding that index; a track that is
        // not in the queue is ignored.
        int idx = queue.indexOf(t);
        if (idx < 0) return;
        for (int i = 0; i < order.length; i++) {
            if (order[i] == idx) { pos = i; loadCurrent(); return; }
        }
    }

    // ==================== control ====================

    public static void toggle() {
        if (playing) pause();
        else resume();
    }

    public static void pause() {
        playing = false;
        pauseEngine();
        changed();
    }

    public static void resume() {
        if (current() == null) return;
        // When nothing is loaded or loading, for example after stop or a failure, the whole track
        // is reloaded instead of being resumed.
        if (!prepared && !buffering) { loadCurrent(); return; }
        requestFocus();
        playing = true;
        try {
            if (usingVlc && vlcPlayer != null) vlcPlayer.getClass().getMethod("play").invoke(vlcPlayer);
            else if (androidPlayer != null) androidPlayer.start();
        } catch (Throwable ignored) {}
        changed();
    }

    public static void seek(long ms) {
        try {
            // Negative targets are clamped to 0; the Android player seeks only once prepared.
            if (usingVlc && vlcPlayer != null) vlcPlayer.getClass().getMethod("setTime", long.class).invoke(vlcPlayer, Math.max(0, ms));
            else if (androidPlayer != null && prepared) androidPlayer.seekTo((int) Math.max(0, ms));
        } catch (Throwable ignored) {}
        changed();
    }

    public static void seekBy(long deltaMs) {
        long d = duration();
        long p = position() + deltaMs;
        // Keeps the target within [0, d-1000]; e.g. d 200000 with a position of 199500 and delta
        // +10000 gives 209500, then 199000; an unknown duration clamps only at 0.
        seek(Math.max(0, d > 0 ? Math.min(p, d - 1000) : p));
    }

    public static void stop() {
        // The new ticket makes pending resolves, engine events and fail's delayed skip all do
        // nothing.
        ticket++;
        playing = false;
        prepared = false;
        buffering = false;
        releaseEngines();
        if (audio != null) audio.abandonAudioFocus(focus);
        changed();
    }

    private static void pauseEngine() {
        try {
            // VLC gets pause unconditionally; the Android player is paused only when prepared and
            // playing.
            if (usingVlc && vlcPlayer != null) vlcPlayer.getClass().getMethod("pause").invoke(vlcPlayer);
            else if (androidPlayer != null && prepared && androidPlayer.isPlaying()) androidPlayer.pause();
        } catch (Throwable ignored) {}
    }

    private static void requestFocus() {
        if (audio != null) audio.requestAudioFocus(focus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private static final AudioManager.OnAudioFocusChangeListener focus = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            // Pauses on permanent or transient loss; ducking and focus regain are not handled, so
            // playback stays paused until resume.
            if ((focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) && playing) pause();
        }
    };

    // ==================== carga del audio ====================

    private static void loadCurrent() {
        final Track t = current();
        if (t == null) return;
        // Captured by every callback of this load to tell it apart from later loads.
        final int my = ++ticket;
        releaseEngines();
        prepared = false;
        buffering = true;
        error = null;
        // Marks intent to play, so onPrepared starts the Android player once ready.
        playing = true;
        // The track enters recents before it is known to load.
        addRecent(t);
        changed();
        ZonaMusicService.start(app);

        // Local tracks go straight to MediaPlayer and skip VLC.
        if (t.isLocal()) {
            startAndroid(t.local, my);
            return;
        }
        final Track track = t;
        net.submit(new Runnable() {
            public void run() {
                String url;
                // Resolution errors are logged and treated as a null URL.
                try { url = resolve(track.id); } catch (Throwable th) { Log.e("ZonaMusic", "resolve", th); url = null; }
                final String resolved = url;
                ui.post(new Runnable() {
                    public void run() {
                        // Drops the result if another load or stop happened during resolution.
                        if (my != ticket) return;
                        if (resolved == null) { fail("No se pudo cargar esta canción"); return; }
                        // VLC first; the Android player is tried only when VLC setup throws.
                        if (!startVlc(resolved, my)) startAndroid(resolved, my);
                    }
                });
            }
        });
    }

    static void fail(String msg) {
        buffering = false;
        playing = false;
        error = msg;
        changed();
        // The skip below happens only if no new load starts, the error is still set and the queue
        // holds more than one track; under repeat-one, next(true) retries the same track, and at
        // the end without repeat it stops.
        final int my = ticket;
        // Canción rota → pasar a la siguiente automáticamente.
        ui.postDelayed(new Runnable() {
            public void run() {
                if (my == ticket && error != null && order.length > 1) next(true);
            }
        }, 2500);
    }

    static boolean startVlc(String url, final int my) {
        try {
            // One LibVLC instance is created with these options and reused for every track.
            if (libVlc == null) {
                ArrayList<String> opt = new ArrayList<String>();
                opt.add("--no-video");
                opt.add("--network-caching=3000");
                opt.add("--http-reconnect");
                opt.add("--audio-time-stretch");
                libVlc = new LibVLC(app, opt);
            }
            org.videolan.libvlc.MediaPlayer p = new org.videolan.libvlc.MediaPlayer((LibVLC) libVlc);
            p.setEventListener(new org.videolan.libvlc.MediaPlayer.EventListener() {
                public void onEvent(org.videolan.libvlc.MediaPlayer.Event event) {
                    // Events from a player belonging to an earlier load are ignored.
                    if (my != ticket) return;
                    switch (event.type) {
                        case org.videolan.libvlc.MediaPlayer.Event.Buffering:
                            // Treated as buffering below 100 percent; listeners are notified only
                            // when that state flips.
                            boolean b = event.getBuffering() < 100f;
                            if (b != buffering) { buffering = b; changed(); }
                            break;
                        case org.videolan.libvlc.MediaPlayer.Event.Playing:
                            buffering = false;
                            prepared = true;
                            changed();
                            break;
                        case org.videolan.libvlc.MediaPlayer.Event.EndReached:
                            next(true);
                            break;
                        case org.videolan.libvlc.MediaPlayer.Event.EncounteredError:
                            fail("Error al reproducir");
                            break;
                        default:
                            break;
                    }
                }
            });
            Media m = new Media((LibVLC) libVlc, Uri.parse(url));
            m.addOption(":no-video");
            p.setMedia(m);
            m.release();
            org.videolan.libvlc.MediaPlayer vp = p;
            vlcPlayer = vp;
            usingVlc = true;
            requestFocus();
            vp.play();
            return true;
        } catch (Throwable e) {
            Log.e("ZonaMusic", "vlc", e);
            vlcPlayer = null;
            usingVlc = false;
            return false;
        }
    }

    static void startAndroid(String url, final int my) {
        try {
            usingVlc = false;
            MediaPlayer mp = new MediaPlayer();
            // Stored before setup, so a later releaseEngines also frees a player whose setup
            // threw.
            androidPlayer = mp;
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setWakeMode(app, android.os.PowerManager.PARTIAL_WAKE_LOCK);
            mp.setDataSource(app, Uri.parse(url));
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    if (my != ticket) return;
                    prepared = true;
                    buffering = false;
                    // Starts only if playback is still wanted; a pause during preparation leaves
                    // it prepared but stopped.
                    if (playing) { requestFocus(); mp.start(); }
                    changed();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (my == ticket) next(true);
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (my == ticket) fail("Error al reproducir");
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mp.prepareAsync();
        } catch (Throwable e) {
            fail("No se pudo abrir esta canción");
        }
    }

    /**
     * Each field is cleared before its engine is stopped, and VLC's listener is detached first;
     * separate try blocks ensure an exception in one engine still lets the other be released.
     */
    private static void releaseEngines() {
        try {
            if (vlcPlayer != null) {
                Object vp = vlcPlayer;
                vlcPlayer = null;
                vp.getClass().getMethod("setEventListener", org.videolan.libvlc.MediaPlayer.EventListener.class).invoke(vp, (Object) null);
                vp.getClass().getMethod("stop").invoke(vp);
                vp.getClass().getMethod("release").invoke(vp);
            }
        } catch (Throwable ignored) {}
        try {
            if (androidPlayer != null) {
                MediaPlayer mp = androidPlayer;
                androidPlayer = null;
                mp.reset();
                mp.release();
            }
        } catch (Throwable ignored) {}
    }

    // ==================== búsqueda y resolución ====================

    private static Object client() throws Exception {
        // Built once and cached in ytClient for every later task.
        if (ytClient == null) {
            Object n0 = Class.forName("app.media.ChannelHelper").getMethod("getApp").invoke(null);
            Object x = n0.getClass().getMethod("getHttpClient").invoke(n0);
            ytClient = Class.forName("app.media.StreamResolver").getConstructor(Class.forName("w8.x_2")).newInstance(x);
        }
        return ytClient;
    }

    /**
     * Builds a task from data, the cached client and taskType; an InvocationTargetException is
     * unwrapped so callers see its underlying cause.
     */
    static Object runTask(String data, int taskType) throws Exception {
        Object task = Class.forName("app.media.MediaFetchJob")
                .getConstructor(String.class, Class.forName("app.media.StreamResolver"), Class.forName("continuation.Continuation"), int.class)
                .newInstance(data, client(), null, taskType);
        Method h = task.getClass().getMethod("invokeSuspend", Object.class);
        try {
            return h.invoke(task, Class.forName("kotlin.Unit").getField("INSTANCE").get(null));
        } catch (InvocationTargetException ite) {
            throw new Exception(ite.getCause());
        }
    }

    /** Busca canciones con el tipo de tarea 1. */
    public static List<Track> search(String q) throws Exception {
        // The query is trimmed and prefixed; a null q throws, and a response that is not a List
        // gives an empty result.
        Object resp = runTask("zonamusic:" + q.trim(), 1);
        List<Track> out = new ArrayList<Track>();
        if (resp instanceof List) {
            for (Object track : (List<?>) resp) {
                try {
                    Track t = new Track();
                    t.id = String.valueOf(track.getClass().getField("id").get(track));
                    t.title = String.valueOf(track.getClass().getField("title").get(track));
                    t.artist = String.valueOf(track.getClass().getField("author").get(track));
                    t.art = String.valueOf(track.getClass().getField("thumbnail").get(track));
                    // Any item whose fields cannot be read or cast is skipped, as is an item with
                    // an empty or "null" id.
                    t.dur = (Integer) track.getClass().getField("durationSeconds").get(track);
                    if (t.id.length() > 0 && !"null".equals(t.id)) out.add(t);
                } catch (Throwable ignored) {}
            }
        }
        return out;
    }

    /** Resuelve la URL del audio de una canción. */
    static String resolve(String id) throws Exception {
        // Task type 0; a null response or null field gives null, which loadCurrent reports as a
        // failure.
        Object resp = runTask(id, 0);
        if (resp == null) return null;
        Object url = resp.getClass().getField("url").get(resp);
        return url == null ? null : String.valueOf(url);
    }

    // ==================== biblioteca (prefs) ====================

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("zona_music_lib", 0);
    }

    private static List<Track> readList(String key) {
        List<Track> out = new ArrayList<Track>();
        try {
            // Missing data parses as an empty array; on corrupt data, items read before the error
            // are kept.
            JSONArray arr = new JSONArray(prefs().getString(key, "[]"));
            for (int i = 0; i < arr.length(); i++) out.add(Track.of(arr.getJSONObject(i)));
        } catch (Exception ignored) {}
        return out;
    }

    private static void writeList(String key, List<Track> list) {
        JSONArray a = new JSONArray();
        for (Track t : list) a.put(t.json());
        // apply() saves asynchronously, but later reads in this process already see the new value.
        prefs().edit().putString(key, a.toString()).apply();
    }

    public static List<Track> favorites(Context c) {
        init(c);
        return readList("fav");
    }

    public static boolean isFavorite(Context c, Track t) {
        // Reads and parses the whole favorites list on each call.
        return t != null && favorites(c).contains(t);
    }

    /** @return true si quedó en favoritos, false si se quitó. */
    public static boolean toggleFavorite(Context c, Track t) {
        List<Track> f = favorites(c);
        boolean nowFav;
        // New favorites go to the front.
        if (f.contains(t)) { f.remove(t); nowFav = false; }
        else { f.add(0, t); nowFav = true; }
        writeList("fav", f);
        changed();
        return nowFav;
    }

    public static List<Track> recents(Context c) {
        init(c);
        return readList("recent");
    }

    private static void addRecent(Track t) {
        List<Track> r = readList("recent");
        r.remove(t);
        r.add(0, t);
        while (r.size() > 40) r.remove(r.size() - 1);
        writeList("recent", r);
    }

    public static List<String> playlists(Context c) {
        init(c);
        List<String> out = new ArrayList<String>();
        try {
            JSONArray a = new JSONArray(prefs().getString("pl_names", "[]"));
            for (int i = 0; i < a.length(); i++) out.add(a.getString(i));
        } catch (Exception ignored) {}
        return out;
    }

    private static void savePlaylistNames(List<String> names) {
        JSONArray a = new JSONArray();
        for (String n : names) a.put(n);
        prefs().edit().putString("pl_names", a.toString()).apply();
    }

    public static boolean createPlaylist(Context c, String name) {
        // Null becomes empty, and names are trimmed before the empty and duplicate checks.
        name = name == null ? "" : name.trim();
        List<String> names = playlists(c);
        if (name.length() == 0 || names.contains(name)) return false;
        // Newest playlist names come first.
        names.add(0, name);
        savePlaylistNames(names);
        return true;
    }

    public static void deletePlaylist(Context c, String name) {
        List<String> names = playlists(c);
        names.remove(name);
        savePlaylistNames(names);
        // Each playlist's tracks live under "pl:" plus its name, so they are removed along with
        // the name.
        prefs().edit().remove("pl:" + name).apply();
        changed();
    }

    public static List<Track> playlist(Context c, String name) {
        init(c);
        return readList("pl:" + name);
    }

    public static boolean addToPlaylist(Context c, String name, Track t) {
        List<Track> list = playlist(c, name);
        // Duplicates by key are rejected; new tracks are appended at the end.
        if (list.contains(t)) return false;
        list.add(t);
        writeList("pl:" + name, list);
        changed();
        return true;
    }

    public static void removeFromPlaylist(Context c, String name, Track t) {
        List<Track> list = playlist(c, name);
        list.remove(t);
        writeList("pl:" + name, list);
        changed();
    }
}
