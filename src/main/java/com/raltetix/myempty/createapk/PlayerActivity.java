/*
 * The player screen. Every channel, movie, episode and online video plays here: the list and the
 * start position come through HomeStateCache, the index as the "index" extra. Each load builds a
 * fresh Media3 player shown in the PlayerView; storage items (s3://key) are first turned into a
 * stream link by the backend, live IPTV links may be moved to the edge host, and online videos are
 * resolved by VideoFetchJob. PlayerListener reports errors, state and tracks back into the public
 * fields below, and the many small click handlers of app.media act on them. The watch position is
 * saved under ChannelHelper's progress list, which the continue-watching rows read. A YouTube queue
 * can be handed to YoutubeBackgroundService: the player then stays alive as the shared session and
 * this activity keeps driving the queue after it has finished.
 */
package com.raltetix.myempty.createapk;

import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Rational;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.media.AppState;
import app.media.BaseActivity;
import app.media.ChannelHelper;
import app.media.DialogActionListener;
import app.media.DialogClickListener;
import app.media.DialogWidthListener;
import app.media.DismissClickListener;
import app.media.EditorActionListener;
import app.media.HomeStateCache;
import app.media.IptvConfig;
import app.media.MediaServiceLauncher;
import app.media.PlayerAction;
import app.media.PlayerActivityTask;
import app.media.PlayerChannelClickListener;
import app.media.PlayerClickListener;
import app.media.PlayerListener;
import app.media.RelatedVideosKt;
import app.media.RemoteBrowseCoroutine;
import app.media.SearchResultsCoroutine;
import app.media.SearchTextWatcher;
import app.media.StreamResolver;
import app.media.Video;
import app.media.VideoApi;
import app.media.VideoFetchJob;
import app.media.VideoSource;
import app.media.WatchProgress;
import app.media.YoutubeListAdapter;
import app.media.ZonaBackPanel;
import app.media.ZonaFire;
import app.media.ZonaLists;
import app.media.ZonaMp2Activity;
import callbacks.PeriodicTask;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.RequestInterceptor;

/**
 * Public fields are shared with the app.media listeners and tasks built with this activity, so
 * they are written from outside as well as here. Within this class, results from the worker thread
 * reach them only through hideHandler posts.
 */
public final class PlayerActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public static final int stable = 0;

    /** Query values that carry credentials or signatures. */
    private static final Pattern SECRET_QUERY = Pattern.compile("(?i)([?&](?:token|password|pass|pwd|username|user|key|sig|signature|auth|src)=)[^&\\s]+");
    /** IPTV paths of the form /live/<user>/<password>/<id>. */
    private static final Pattern SECRET_PATH = Pattern.compile("(?i)(/(?:live|movie|series)/)[^/\\s]+/[^/\\s]+/");
    /** user:password@ in front of a host. */
    private static final Pattern SECRET_USERINFO = Pattern.compile("(://)[^/\\s@]+@");

    /**
     * Null until the first startPlayer, and null again after releasePlayer frees it. When the
     * player has been handed to the background session, it stays set after this screen ends.
     */
    public t1.z_2 player;
    public m7.PlayerBinding binding;
    /**
     * The play queue. appendRelated and playSearchResult swap in a new list instead of changing
     * this one in place, and currentIndex points into it.
     */
    public List<Channel> channels = new ArrayList<>();
    public int currentIndex;
    /**
     * Read only by buildPlayer, so a change takes effect on the next player built.
     */
    public boolean forceDefaultHttp;
    /**
     * True while a delayed retry from retryPlayback is pending; a second retry cannot be queued
     * while it is set.
     */
    public boolean retryScheduled;
    public boolean awaitingPermission;
    public boolean backgroundOnExit;
    /**
     * Retries used for the current item, from 0 to 3. It also sets the retry delay, and
     * selectChannel and playSearchResult reset it.
     */
    public int retryCount;
    public int playbackAttempts;
    /**
     * Main-looper handler. Worker results, delayed retries and the hand-off task are posted
     * through it, and onDestroy clears it unless the player was handed off.
     */
    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds releaseRunnable; releasePlayer removes that callback before it frees the player.
     */
    public final Handler backgroundHandler = new Handler(Looper.getMainLooper());
    public final PeriodicTask releaseRunnable = new PeriodicTask(this);
    public AudioEffect loudnessEnhancer;
    /** The current player as the play / pause handle; paused on stop and before the background hand-off. */
    public androidx.lifecycle.n_2 lifecycleHandle;
    /**
     * Built on first use. apiLazy and loadYoutubeStream both cast its value to StreamResolver, so
     * the same resolver instance serves both.
     */
    public final Lazy hostValueLazy = LazyKt.lazy(new PlayerAction(this, 0));
    public final Lazy<w8.x_2> httpClientLazy = LazyKt.lazy(new PlayerAction(this, 1));
    public final Lazy<VideoApi> apiLazy = LazyKt.lazy(() -> new VideoApi((StreamResolver) hostValueLazy.getValue()));
    public YoutubeListAdapter youtubeSearchAdapter;
    /**
     * Kept so searchYoutube and hideYoutubeSearch can act on the previous search before replacing
     * it or closing the panel.
     */
    public m8.j1_2 playJob;

    private Engine engine;
    /** Start position handed over by HomeStateCache, used by the first load only. */
    private Long startPosition;
    /** The channel the current player plays; its position is what saveProgress stores. */
    private Channel playingChannel;
    /**
     * Kept so startPlayer can remove it from a reused background player before it adds a listener
     * for the new channel.
     */
    private PlayerListener playerListener;
    /** Raised by every load, so a resolution that finishes late does not start an old item. */
    private int loadToken;

    /** The screen's worker pool (stream link resolution) and its media session (media keys). */
    public static final class Engine {
        /**
         * Memoized, so the pool is created only when get is first called, and every later call
         * returns that same pool.
         */
        public final Supplier<ThreadPoolExecutor> executorProvider;
        public final MediaSessionCompat session;

        Engine(final PlayerActivity activity) {
            executorProvider = Suppliers.memoize(() -> {
                // One core thread, one maximum thread and an unbounded queue: resolutions run one
                // at a time in the order submitted. Because core timeout is allowed, the thread
                // ends after 30 idle seconds.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                executor.allowCoreThreadTimeOut(true);
                return executor;
            });
            session = new MediaSessionCompat(activity, "PlayerActivity");
            // Media keys act only on the current player; with no player, play and pause do
            // nothing.
            session.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public void onPlay() {
                    if (activity.player != null) {
                        activity.player.play();
                    }
                }

                @Override
                public void onPause() {
                    if (activity.player != null) {
                        activity.player.pause();
                    }
                }

                @Override
                public void onSkipToNext() {
                    // Next and previous go through PlayerAction 4 and 2, the same actions
                    // moveToBackground gives the shared session.
                    new PlayerAction(activity, 4).b();
                }

                @Override
                public void onSkipToPrevious() {
                    new PlayerAction(activity, 2).b();
                }
            });
            // Activated at once so media keys reach this session while the screen is up; onDestroy
            // releases it directly on the hand-off path.
            session.setActive(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A queue still playing in the background gives way to this screen.
        AppState state = AppState.Companion.getDefaultInstance();
        if (state.getSessionActive()) {
            MediaServiceLauncher.stopYoutubeBackground(this);
            state.clearSession();
        }
        // Keeps the display on while this window is visible, whether or not anything is playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = m7.PlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        engine = new Engine(this);
        // Copies the cached list, so later changes to HomeStateCache do not change this queue.
        channels = new ArrayList<>(HomeStateCache.cachedItems);
        // Clamps the extra into the list. Index 7 with 3 items gives 2, and a negative index gives
        // 0. An empty list gives max(0, -1) = 0, and finish runs below.
        currentIndex = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), channels.size() - 1));
        startPosition = HomeStateCache.cachedTimestamp;
        // Controls and the two posted tasks are set up even for an empty list, before the finish
        // below.
        bindControls();
        binding.root.post(new PlayerActivityTask(this, 1));
        hideHandler.postDelayed(new PlayerActivityTask(this, 5), 300L);
        if (channels.isEmpty()) {
            finish();
            return;
        }
        loadCurrentChannel();
    }

    private void bindControls() {
        m7.PlayerBinding b = binding;
        b.pipButton.setOnClickListener(new PlayerClickListener(this, 0));
        b.youtubeButton.setOnClickListener(new PlayerClickListener(this, 1));
        b.downloadButton.setOnClickListener(new PlayerClickListener(this, 1));
        b.searchCloseButton.setOnClickListener(new PlayerClickListener(this, 2));
        b.searchButton.setOnClickListener(new PlayerClickListener(this, 4));
        b.retryButton.setOnClickListener(new PlayerClickListener(this, 5));
        b.rotateButton.setOnClickListener(new PlayerClickListener(this, 6));
        b.qualityButton.setOnClickListener(new PlayerClickListener(this, 7));
        b.prevButton.setOnClickListener(new PlayerClickListener(this, 8));
        b.nextButton.setOnClickListener(new PlayerClickListener(this, 9));
        b.listButton.setOnClickListener(new PlayerClickListener(this, 10));
        b.favoriteButton.setOnClickListener(new PlayerClickListener(this, 11));
        b.topBar.setOnClickListener(new PlayerClickListener(this, 12));
        b.closeButton.setOnClickListener(new PlayerClickListener(this, 13));
        b.focusView.setOnClickListener(new PlayerClickListener(this, 14));
        b.backgroundButton.setOnClickListener(new PlayerClickListener(this, 15));
        b.vlcButton.setOnClickListener(v -> ZonaMp2Activity.open(this));
        b.searchOpenButton.setOnClickListener(v -> showYoutubeSearch());
        b.playButton.setOnClickListener(v -> togglePlay());
        EditText input = b.searchLayout.getEditText();
        input.addTextChangedListener(new SearchTextWatcher(this, 2));
        input.setOnEditorActionListener(new EditorActionListener(this, 2));
        // Tapping a search result replaces the queue through playSearchResult.
        youtubeSearchAdapter = new YoutubeListAdapter((d8.l_2) video -> {
            playSearchResult((Video) video);
            return q7.k_2.a;
        });
        b.resultsView.setLayoutManager(new LinearLayoutManager(this));
        b.resultsView.setAdapter(youtubeSearchAdapter);
        // The top bar comes and goes with the player's own controls.
        b.playerView.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> {
            if (visibility == View.VISIBLE) {
                binding.topBar.setVisibility(View.VISIBLE);
            } else {
                hideTopBar();
            }
        });
    }

    public final Engine getEngine() {
        return engine;
    }

    public final w8.x_2 getHttpClient() {
        return httpClientLazy.getValue();
    }

    public final w8.x_2 httpClient() {
        return httpClientLazy.getValue();
    }

    public final VideoApi getApi() {
        return apiLazy.getValue();
    }

    /**
     * Rounds half up to a whole pixel: 3 dp at density 2.5 gives 7.5 + 0.5 = 8.0, stored as 8.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final boolean isTvDevice() {
        // Compares only the UI mode type bits, so night mode and other bits in uiMode do not
        // affect the test.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
                || ZonaFire.isFire();
    }

    /** The current item is an online video, so the queue is handled as a video playlist. */
    public final boolean isYoutubePlaylist() {
        // A null item gives false.
        Channel channel = (Channel) r7.h.C0(currentIndex, channels);
        return channel != null && channel.isYoutube();
    }

    /**
     * True while this screen still drives playback: it is alive, or its player is the session the
     * background service plays.
     */
    public final boolean holdsPlayer() {
        // Worker callbacks check this before touching the player. A result that arrives after the
        // screen closed is dropped, unless the player lives on as the background session.
        return (!isFinishing() && !isDestroyed())
                || (backgroundOnExit && AppState.Companion.getDefaultInstance().isActiveSession(player));
    }

    public final void switchChannel(int delta) {
        int size = channels.size();
        if (size == 0) {
            return;
        }
        // Wraps both ways. With 5 items at index 0, a delta of -1 gives ((0 - 1) % 5 + 5) % 5 = 4;
        // adding size keeps Java's negative remainder out of the result.
        selectChannel(((currentIndex + delta) % size + size) % size);
    }

    public final void selectChannel(int index) {
        // Out-of-range indexes are ignored, and nothing is saved for them.
        if (index < 0 || index >= channels.size()) {
            return;
        }
        binding.listPanel.setVisibility(View.GONE);
        // Saved before currentIndex moves, while the player's position still belongs to the old
        // item.
        saveProgress();
        currentIndex = index;
        // A new item gets a fresh retry budget.
        retryCount = 0;
        playbackAttempts = 0;
        loadCurrentChannel();
    }

    public final void loadCurrentChannel() {
        Channel channel = (Channel) r7.h.C0(currentIndex, channels);
        if (channel == null) {
            return;
        }
        updateControls(channel);
        updateFavoriteButton(channel);
        // Clears a flag left by an earlier item, so retryPlayback can schedule retries for this
        // one.
        retryScheduled = false;
        Long start = startPosition;
        // The handed-over start is used once; every later load on this screen looks up the saved
        // position instead.
        startPosition = null;
        // Live channels go to the VLC screen when the user chose it for good.
        if (ZonaMp2Activity.auto(this, channel)) {
            return;
        }
        // Only a missing start triggers the lookup, so a handed-over start of 0 plays from the
        // beginning without asking.
        if (start == null) {
            long saved = savedPosition(channel);
            // The dialog shows only when there is something to resume and the activity can still
            // show it. Its buttons then start playback, so this load ends here.
            if (saved > 0 && !isFinishing() && !isDestroyed()) {
                showResumeDialog(channel, saved);
                return;
            }
            // Here saved is either 0, or positive while the activity is finishing.
            start = saved;
        }
        playChannel(channel, start);
    }

    /** Position stored for this channel's URL, or 0; live channels have none. */
    private long savedPosition(Channel channel) {
        if (channel.getType() == ContentType.LIVE) {
            return 0L;
        }
        for (Object entry : ChannelHelper.loadProgress(this)) {
            WatchProgress progress = (WatchProgress) entry;
            if (progress.channel.getUrl().equals(channel.getUrl())) {
                return Math.max(0L, progress.positionMs);
            }
        }
        return 0L;
    }

    private void showResumeDialog(Channel channel, long position) {
        new PlayerActivityTask(this, 4).run();
        // Uses h:mm:ss from one hour up and m:ss below it. 3,725,000 ms gives 3725 s and 1:02:05;
        // 125,000 ms gives 2:05.
        long seconds = position / 1000L;
        String time = seconds >= 3600
                ? String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
        // Not cancelable, so one of the two buttons must decide the start position.
        new AlertDialog.Builder(this)
                .setTitle(channel.getName())
                .setMessage("¿Continuar desde " + time + "?")
                .setPositiveButton("Continuar", new PlayerChannelClickListener(this, channel, position))
                .setNegativeButton("Desde el inicio", new DialogActionListener(this, channel, 2))
                .setCancelable(false)
                .show();
    }

    /**
     * Plays channel from position: storage keys and live links are resolved on the worker first,
     * online videos go through loadYoutubeStream.
     */
    public final void playChannel(final Channel channel, final long position) {
        if (channel.isYoutube()) {
            loadYoutubeStream(channel, position);
            return;
        }
        showLoading();
        // Each load takes a new token. Callbacks compare against it, so only the newest load can
        // start playing.
        final int token = ++loadToken;
        final String url = channel.getUrl();
        if (url.startsWith("s3://")) {
            String s3Key = channel.getS3Key();
            final String key = s3Key != null && !s3Key.trim().isEmpty() ? s3Key.trim() : url.substring(5);
            engine.executorProvider.get().execute(() -> {
                String resolved;
                try {
                    // Runs on the single worker thread, so this blocking call does not stall the
                    // UI.
                    resolved = (String) new RemoteBrowseCoroutine(AppState.Companion.createSessionClient(), key, null, 2).h(q7.k_2.a);
                } catch (Throwable e) {
                    // Any failure becomes null, which shows the error view instead of playing.
                    resolved = null;
                }
                final String link = resolved;
                // The result goes back to the main thread before anything touches views or the
                // player.
                hideHandler.post(() -> {
                    if (token != loadToken || !holdsPlayer()) {
                        return;
                    }
                    if (link == null) {
                        showPlaybackError("No se pudo obtener el enlace de este video");
                    } else {
                        startPlayer(channel, link, position);
                    }
                });
            });
            return;
        }
        // Only live links starting with http are resolved; other live schemes fall through and
        // play as they are.
        if (channel.getType() == ContentType.LIVE && url.startsWith("http")) {
            engine.executorProvider.get().execute(() -> {
                String resolved;
                try {
                    // Blocks the worker thread on the coroutine that fetches the IPTV config.
                    IptvConfig config = BuildersKt.<IptvConfig>runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> AppState.Companion.fetchChannel(continuation));
                    resolved = AppState.Companion.resolveStreamUrl(url, url, config);
                } catch (Throwable e) {
                    // On any failure the original link is played, so a config problem does not
                    // stop a live channel.
                    resolved = url;
                }
                final String link = resolved;
                hideHandler.post(() -> {
                    if (token == loadToken && holdsPlayer()) {
                        startPlayer(channel, link, position);
                    }
                });
            });
            return;
        }
        // Other items need no resolution and start on the calling thread.
        startPlayer(channel, url, position);
    }

    public final void loadYoutubeStream(Channel channel) {
        loadYoutubeStream(channel, 0L);
    }

    /**
     * Resolves the online video and plays it from position. When it is the last item of the
     * queue, the related videos are added after it, except for saved lists and the groups
     * relatedVideos leaves out.
     */
    public final void loadYoutubeStream(final Channel channel, final long position) {
        String youtubeId = channel.getYoutubeId();
        // A stored id wins; otherwise the id is extracted from the URL.
        final String id = youtubeId != null && !youtubeId.trim().isEmpty() ? youtubeId.trim() : StreamResolver.extractVideoId(channel.getUrl());
        showLoading();
        final int token = ++loadToken;
        final StreamResolver resolver = (StreamResolver) hostValueLazy.getValue();
        // Decided on the main thread before the worker runs: true only for the queue's last item,
        // and only when ZonaLists.keepList is false for this channel.
        final boolean extend = currentIndex >= channels.size() - 1 && !ZonaLists.keepList(channel);
        engine.executorProvider.get().execute(() -> {
            Object result;
            try {
                // Yields either a VideoSource or, through the catch, a Throwable; the main-thread
                // step below branches on which one it is.
                result = new VideoFetchJob(id, resolver, true, null).execute(kotlin.Unit.INSTANCE);
            } catch (Throwable e) {
                result = e;
            }
            final Object outcome = result;
            hideHandler.post(() -> {
                if (token != loadToken || !holdsPlayer()) {
                    return;
                }
                if (outcome instanceof VideoSource) {
                    startPlayer(channel, ((VideoSource) outcome).url, position);
                } else {
                    showPlaybackError(((Throwable) outcome).getMessage());
                }
            });
            // Related videos are fetched on the worker after the play step has been posted, so
            // playback does not wait for them. A failed resolution adds nothing.
            if (extend && outcome instanceof VideoSource) {
                appendRelated(channel, id);
            }
        });
    }

    /** Runs on the worker: adds the videos related to id after the queue's last item. */
    private void appendRelated(final Channel channel, final String id) {
        final Object related;
        try {
            // Blocks the worker while the coroutine runs; any failure ends the extension without a
            // message.
            related = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> RelatedVideosKt.relatedVideos(channel, this, id, continuation));
        } catch (Throwable e) {
            return;
        }
        // Any result that is not a List is ignored.
        if (!(related instanceof List)) {
            return;
        }
        hideHandler.post(() -> {
            if (!holdsPlayer()) {
                return;
            }
            // A copy is grown and then swapped in. Items are only appended, so currentIndex still
            // points at the same item.
            ArrayList<Channel> grown = new ArrayList<>(channels);
            HashSet<String> known = new HashSet<>();
            for (Channel item : grown) {
                // Ids already in the queue are seeded first, so related videos already queued are
                // skipped. known.add returning false also drops duplicates within the related
                // list.
                known.add(item.getYoutubeId());
            }
            for (Object item : (List) related) {
                Video video = (Video) item;
                if (known.add(video.id)) {
                    // Each new video becomes a MOVIE channel in the current channel's group, with
                    // a watch URL built from its id.
                    grown.add(new Channel(video.title, "https://www.youtube.com/watch?v=" + video.id, video.thumbnail, null,
                            channel.getGroup(), ContentType.MOVIE, null, 0L, false, video.id, false));
                }
            }
            channels = grown;
            Channel current = (Channel) r7.h.C0(currentIndex, channels);
            if (current != null) {
                // Refreshes the controls, because the list, previous and next buttons depend on
                // the queue size.
                updateControls(current);
            }
        });
    }

    /** Plays the resolved link on a new player, or on the background session when it was handed over. */
    private void startPlayer(Channel channel, String url, long position) {
        t1.z_2 current = player;
        // A handed-over player is reused: the old listener is removed so it stops reporting for
        // the previous item.
        if (backgroundOnExit && AppState.Companion.getDefaultInstance().isActiveSession(current)) {
            current.removeListener(playerListener);
        } else {
            // Otherwise the old player is saved and freed first. The new one then replaces it in
            // the field, in the play / pause handle and in the view.
            releasePlayer();
            current = buildPlayer();
            player = current;
            lifecycleHandle = current;
            binding.playerView.setPlayer(current);
        }
        playingChannel = channel;
        // A fresh listener is made for each item, tied to this player and channel.
        playerListener = new PlayerListener(this, current, channel);
        current.addListener(playerListener);
        MediaItem item = new MediaItem.Builder()
                .setUri(url)
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(channel.getName()).build())
                .build();
        try {
            // A negative position is clamped to 0.
            current.setMediaItem(item, Math.max(0L, position));
            current.prepare();
            current.setPlayWhenReady(true);
        } catch (RuntimeException e) {
            // A stream type this build has no media source for.
            showPlaybackError(e.getMessage());
        }
        updateQualityLabel();
    }

    private t1.z_2 buildPlayer() {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        // forceDefaultHttp (set after an error on TV) plays with the plain default HTTP settings.
        if (!forceDefaultHttp) {
            // Sets a custom user agent, allows redirects between http and https, and waits 12 s to
            // connect and 30 s per read.
            http.setUserAgent(RequestInterceptor.USER_AGENT)
                    .setAllowCrossProtocolRedirects(true)
                    .setConnectTimeoutMs(12000)
                    .setReadTimeoutMs(30000);
        }
        ExoPlayer exo = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this, http)))
                .build();
        t1.z_2 created = new t1.z_2(exo);
        created.setAudioAttributes(new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), true);
        return created;
    }

    /**
     * Saves the position, detaches the player from the view and releases it, unless it is the
     * session the background service plays.
     */
    public final void releasePlayer() {
        t1.z_2 current = player;
        if (current == null) {
            return;
        }
        // Saved first, while the player can still report its position.
        saveProgress();
        binding.playerView.setPlayer(null);
        // A background session stays alive: only the view is detached, and the player field keeps
        // pointing at it.
        if (AppState.Companion.getDefaultInstance().isActiveSession(current)) {
            return;
        }
        // A pending releaseRunnable is removed so it no longer runs after this release.
        backgroundHandler.removeCallbacks(releaseRunnable);
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
        // The fields are cleared before release, so nothing reaches the freed player through them.
        player = null;
        lifecycleHandle = null;
        current.release();
    }

    /**
     * Stores position and duration of the playing item first in the progress list (one entry per
     * URL). Live channels, unknown durations and finished items are not stored.
     */
    public final void saveProgress() {
        t1.z_2 current = player;
        Channel channel = playingChannel;
        if (current == null || channel == null || channel.getType() == ContentType.LIVE
                || current.getPlaybackState() == Player.STATE_ENDED) {
            // An ended item leaves the stored list untouched, so any older entry it had stays.
            return;
        }
        long duration = current.getDuration();
        long position = current.getCurrentPosition();
        // Media3 reports an unknown duration as C.TIME_UNSET, which is negative, so it fails this
        // test too.
        if (duration <= 0 || position <= 0) {
            return;
        }
        ArrayList<WatchProgress> entries = new ArrayList<>();
        // The newest entry goes first. The loop below skips the stored entry with the same URL and
        // stops at 100 entries in all; with 100 other entries stored, the new one plus 99 older
        // ones are kept.
        entries.add(new WatchProgress(channel, position, duration, System.currentTimeMillis()));
        for (Object entry : ChannelHelper.loadProgress(this)) {
            WatchProgress progress = (WatchProgress) entry;
            if (!progress.channel.getUrl().equals(channel.getUrl()) && entries.size() < 100) {
                entries.add(progress);
            }
        }
        ChannelHelper.saveProgress(this, entries);
    }

    private void showLoading() {
        binding.errorLayout.setVisibility(View.GONE);
        binding.loadingIndicator.setVisibility(View.VISIBLE);
    }

    private void showPlaybackError(String message) {
        binding.loadingIndicator.setVisibility(View.GONE);
        // A null or blank message shows the generic text.
        binding.errorText.setText(message == null || message.trim().isEmpty() ? "No se pudo reproducir este canal" : message);
        binding.errorLayout.setVisibility(View.VISIBLE);
        // Focus moves to the retry button so a remote can press it at once.
        binding.retryButton.requestFocus();
    }

    /**
     * Replays channel at position after 1, 2 and then 4 seconds; after the third retry the error
     * view stays. A state-ready event or a manual retry starts the count again.
     */
    public static void retryPlayback(final PlayerActivity activity, final Channel channel, final long position) {
        // Only one retry can be pending; further calls return until it fires.
        if (activity.retryScheduled) {
            return;
        }
        // The fourth failure in a row shows the generic error and schedules nothing.
        if (activity.retryCount >= 3) {
            activity.showPlaybackError(null);
            return;
        }
        activity.retryCount++;
        activity.retryScheduled = true;
        activity.showLoading();
        activity.hideHandler.postDelayed(() -> {
            activity.retryScheduled = false;
            // The retry is dropped if the user has moved to another item or the screen no longer
            // drives the player.
            if (channel.equals(r7.h.C0(activity.currentIndex, activity.channels)) && activity.holdsPlayer()) {
                activity.playChannel(channel, position);
            }
        }, 1000L << (activity.retryCount - 1));
    }

    /** Hides user names, passwords, tokens and signatures in the links of a log text. */
    public static String redactSensitive(String text) {
        if (text == null) {
            return "";
        }
        String redacted = SECRET_QUERY.matcher(text).replaceAll("$1***");
        redacted = SECRET_PATH.matcher(redacted).replaceAll("$1***/***/");
        return SECRET_USERINFO.matcher(redacted).replaceAll("$1***@");
    }

    public static void enterPip(PlayerActivity activity) {
        // PictureInPictureParams needs API 26, so older systems show the message instead.
        if (Build.VERSION.SDK_INT < 26) {
            showMessage(activity, "Imagen en imagen no está disponible en este equipo");
            return;
        }
        try {
            // Uses a fixed 16:9 window. A runtime exception, such as the one thrown when picture
            // in picture is refused, shows the same message.
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
        } catch (RuntimeException e) {
            showMessage(activity, "Imagen en imagen no está disponible en este equipo");
        }
    }

    public static void showMessage(PlayerActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /** "≈ 12,0 MB" style estimate; "desconocido" when the size is not known. */
    public static String formatSize(long bytes) {
        // A zero or negative size counts as unknown.
        if (bytes <= 0) {
            return "desconocido";
        }
        // The Spanish locale gives a decimal comma.
        Locale spanish = new Locale("es", "ES");
        // Uses binary units: 1,610,612,736 bytes gives ≈ 1,5 GB. Anything below 1 GiB is shown in
        // MB, so 512,000 bytes gives ≈ 0,5 MB.
        if (bytes >= 1024L * 1024L * 1024L) {
            return String.format(spanish, "≈ %.1f GB", bytes / (1024.0 * 1024.0 * 1024.0));
        }
        return String.format(spanish, "≈ %.1f MB", bytes / (1024.0 * 1024.0));
    }

    public final void updateQualityLabel() {
        t1.z_2 current = player;
        boolean hasVideo = false;
        int chosen = 0;
        int height = 0;
        if (current != null) {
            // The quality controls show only when some video track reports a height, so audio-only
            // streams hide them.
            for (Tracks.Group group : current.getCurrentTracks().getGroups()) {
                if (group.getType() != C.TRACK_TYPE_VIDEO) {
                    continue;
                }
                for (int i = 0; i < group.length; i++) {
                    if (group.getTrackFormat(i).height > 0) {
                        hasVideo = true;
                    }
                }
            }
            // A video override means a fixed quality. The last such override found sets chosen
            // from the height of its first listed track.
            for (TrackSelectionOverride override : current.getTrackSelectionParameters().overrides.values()) {
                if (override.getType() == C.TRACK_TYPE_VIDEO && !override.trackIndices.isEmpty()) {
                    chosen = override.mediaTrackGroup.getFormat(override.trackIndices.get(0)).height;
                }
            }
            height = current.getVideoSize().height;
        }
        binding.qualityButton.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        binding.qualityLabel.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        String auto = getString(R.string.player_quality_auto);
        // A fixed choice shows its height, such as 720p. Otherwise the auto text is shown,
        // followed by a dot and the current height, such as 1080p, when that height is known.
        binding.qualityLabel.setText(chosen > 0 ? chosen + "p" : height > 0 ? auto + " · " + height + "p" : auto);
    }

    public final void updateFavoriteButton(Channel channel) {
        // Favorites apply only to live channels that are not online videos.
        boolean live = channel.getType() == ContentType.LIVE && !channel.isYoutube();
        binding.favoriteButton.setVisibility(live ? View.VISIBLE : View.GONE);
        if (live) {
            binding.favoriteButton.setImageResource(ChannelHelper.isFavorite(this, channel)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    /** Shows the controls that apply to this item. */
    private void updateControls(Channel channel) {
        // The online-video tools show only for online videos; the VLC button shows only for other
        // live channels.
        int video = channel.isYoutube() ? View.VISIBLE : View.GONE;
        binding.youtubeButton.setVisibility(video);
        binding.downloadButton.setVisibility(video);
        binding.searchOpenButton.setVisibility(video);
        binding.backgroundButton.setVisibility(video);
        binding.vlcButton.setVisibility(channel.getType() == ContentType.LIVE && !channel.isYoutube() ? View.VISIBLE : View.GONE);
        // The list and previous buttons need two or more items; next also shows for a single
        // online video.
        int list = channels.size() > 1 ? View.VISIBLE : View.GONE;
        binding.listButton.setVisibility(list);
        binding.prevButton.setVisibility(list);
        binding.nextButton.setVisibility(channels.size() > 1 || channel.isYoutube() ? View.VISIBLE : View.GONE);
    }

    public final void hideTopBar() {
        binding.topBar.setVisibility(View.GONE);
    }

    private void togglePlay() {
        t1.z_2 current = player;
        if (current == null) {
            return;
        }
        // Toggles on the intent to play, not on whether frames are moving, so a buffering player
        // counts as playing.
        if (current.getPlayWhenReady()) {
            current.pause();
        } else {
            current.play();
        }
        // The icon reflects the new state read back from the player.
        binding.playButton.setImageResource(current.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play_filled);
    }

    private void showYoutubeSearch() {
        binding.searchLayout.setVisibility(View.VISIBLE);
        binding.searchButton.setVisibility(View.VISIBLE);
        binding.searchCloseButton.setVisibility(View.VISIBLE);
        // Earlier results stay in the adapter, so reopening the panel shows them; with none, a
        // hint replaces the list.
        boolean hasResults = youtubeSearchAdapter.getItemCount() > 0;
        binding.resultsView.setVisibility(hasResults ? View.VISIBLE : View.GONE);
        binding.emptyText.setVisibility(hasResults ? View.GONE : View.VISIBLE);
        if (!hasResults) {
            binding.emptyText.setText("Escribe para buscar en YouTube");
        }
        EditText input = binding.searchLayout.getEditText();
        input.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void hideYoutubeSearch() {
        if (playJob != null) {
            m8.y_2.e(playJob);
        }
        binding.searchLayout.setVisibility(View.GONE);
        binding.searchButton.setVisibility(View.GONE);
        binding.searchCloseButton.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);
        binding.resultsView.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.root.getWindowToken(), 0);
        // Focus is parked on focusView after the panel's views are gone.
        binding.focusView.requestFocus();
    }

    public final void searchYoutube() {
        CharSequence text = binding.searchLayout.getEditText().getText();
        String query = text == null ? "" : text.toString().trim();
        // Length is checked after trimming: " a " trims to one character and is refused.
        if (query.length() < 2) {
            binding.searchLayout.setError("Escribe al menos 2 caracteres");
            return;
        }
        binding.searchLayout.setError(null);
        if (playJob != null) {
            m8.y_2.e(playJob);
        }
        // The new search job is kept in playJob so the next search, or closing the panel, can act
        // on it.
        playJob = m8.y_2.p(androidx.lifecycle.n0_2.d(this), null, new SearchResultsCoroutine(0L, this, query, null, 0), 3);
    }

    /** A tapped search result: the results become the queue, starting at the tapped video. */
    private void playSearchResult(Video video) {
        ArrayList<Channel> queue = new ArrayList<>();
        int index = 0;
        // index ends at the last result whose id matches the tapped one, or stays 0 when none
        // matches.
        for (Object item : youtubeSearchAdapter.d.f) {
            Video result = (Video) item;
            if (result.id.equals(video.id)) {
                index = queue.size();
            }
            // Each result becomes a MOVIE channel in the YouTube group, with a watch URL built
            // from its id.
            queue.add(new Channel(result.title, "https://www.youtube.com/watch?v=" + result.id, result.thumbnail, null,
                    "YouTube", ContentType.MOVIE, null, 0L, false, result.id, false));
        }
        if (queue.isEmpty()) {
            return;
        }
        hideYoutubeSearch();
        // Progress is saved before the queue is replaced, while playingChannel still names the old
        // item.
        saveProgress();
        ChannelHelper.saveLastWatched(this, queue.get(index));
        channels = queue;
        currentIndex = index;
        retryCount = 0;
        playbackAttempts = 0;
        loadCurrentChannel();
    }

    /** Confirmation dialog over parent; its accept button closes both dialogs and then runs action. */
    public final void showConfirmDialog(Dialog parent, String title, String message, d8.a_2 action) {
        Dialog confirm = new Dialog(this);
        // A transparent window background lets the rounded drawable below set the visible shape.
        if (confirm.getWindow() != null) {
            confirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(18), dp(20), dp(14));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(20, 20, 20));
        // Draws a thin red border and 16 dp corners around a near-black box.
        background.setStroke(dp(1), Color.rgb(229, 9, 20));
        background.setCornerRadius(dp(16));
        box.setBackground(background);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(19f);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        box.addView(titleView);
        TextView messageView = new TextView(this);
        messageView.setText(message);
        messageView.setTextColor(Color.LTGRAY);
        messageView.setTextSize(14f);
        messageView.setPadding(0, dp(8), 0, dp(14));
        box.addView(messageView);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        TextView cancel = dialogButton("CANCELAR", Color.LTGRAY);
        cancel.setOnClickListener(new DismissClickListener(confirm, 1));
        TextView accept = dialogButton("DESCARGAR", Color.rgb(255, 70, 70));
        // DialogClickListener receives both dialogs and the action.
        accept.setOnClickListener(new DialogClickListener(confirm, parent, action));
        buttons.addView(cancel);
        buttons.addView(accept);
        box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        confirm.setContentView(box);
        confirm.setOnShowListener(new DialogWidthListener(confirm, this));
        confirm.show();
        // Focus starts on the accept button so a remote can confirm with one press.
        accept.requestFocus();
    }

    public final void showOptionDialog(Dialog parent, String title, String message, PlayerAction action) {
        // Forwards to showConfirmDialog, so it shows the same cancel and download buttons.
        showConfirmDialog(parent, title, message, action);
    }

    private TextView dialogButton(String text, int color) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(14f);
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        // Focusable and clickable, so a remote can move to it and press it.
        button.setFocusable(true);
        button.setClickable(true);
        return button;
    }

    /**
     * Hands the online-video queue to YoutubeBackgroundService: the player becomes the shared
     * session (previous / next run this screen's PlayerAction 2 and 4), the screen leaves, and
     * PlayerActivityTask 2 finishes the hand-off once the window has lost focus.
     */
    public final void moveToBackground() {
        t1.z_2 current = player;
        if (current == null) {
            return;
        }
        AppState state = AppState.Companion.getDefaultInstance();
        // The four session fields are set under the state's lock, so code that takes the same lock
        // reads them as one set.
        synchronized (state) {
            state.setCurrentSession(current);
            state.setSessionActive(true);
            state.setFallbackA(new PlayerAction(this, 2));
            state.setFallbackB(new PlayerAction(this, 4));
        }
        // From here on, onStop skips saving and pausing, and startPlayer and onDestroy keep the
        // player alive.
        backgroundOnExit = true;
        moveTaskToBack(true);
        // The hand-off task is posted after 300 ms and also when the window loses focus, whichever
        // comes first.
        hideHandler.postDelayed(new PlayerActivityTask(this, 2), 300L);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus && backgroundOnExit) {
            hideHandler.post(new PlayerActivityTask(this, 2));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the matching request code, while awaitingPermission is set, resumes the hand-off.
        // The flag is cleared first so a repeated result does nothing. The grant results are not
        // read.
        if (requestCode == 7401 && awaitingPermission) {
            awaitingPermission = false;
            moveToBackground();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPictureInPicture, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPictureInPicture, newConfig);
        // Overlays and the search keyboard are closed, since the small window shows only the
        // video.
        if (inPictureInPicture) {
            hideTopBar();
            binding.listPanel.setVisibility(View.GONE);
            binding.controlsPanel.setVisibility(View.GONE);
            hideYoutubeSearch();
        }
        // The controller is off in picture in picture and on again when it ends.
        binding.playerView.setUseController(!inPictureInPicture);
        binding.playerView.post(new PlayerActivityTask(this, 3));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posted to the view's queue instead of running inside the callback.
        binding.playerView.post(new PlayerActivityTask(this, 3));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Channel keys wrap through the queue in both directions.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            switchChannel(1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            switchChannel(-1);
            return true;
        }
        // On a remote, the first arrow press brings back the controls and the top bar.
        if (binding.topBar.getVisibility() != View.VISIBLE && (keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MENU)) {
            binding.playerView.showController();
            binding.topBar.setVisibility(View.VISIBLE);
            binding.closeButton.requestFocus();
            // The press is consumed, so it only reveals the controls and does nothing else.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost open layer first: the list, then the controls, then search,
        // then ZonaBackPanel, and only then does it leave.
        if (binding.listPanel.getVisibility() == View.VISIBLE) {
            binding.listPanel.setVisibility(View.GONE);
            return;
        }
        if (binding.controlsPanel.getVisibility() == View.VISIBLE) {
            binding.controlsPanel.setVisibility(View.GONE);
            return;
        }
        if (binding.searchLayout.getVisibility() == View.VISIBLE) {
            hideYoutubeSearch();
            return;
        }
        if (ZonaBackPanel.back(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped once handed off, since the player must keep playing for the background session.
        if (!backgroundOnExit) {
            saveProgress();
            if (lifecycleHandle != null) {
                lifecycleHandle.g();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Checked before releasePlayer runs.
        boolean handedOff = backgroundOnExit && AppState.Companion.getDefaultInstance().isActiveSession(player);
        releasePlayer();
        if (handedOff) {
            // The worker keeps resolving the queue for the background session.
            engine.session.release();
        } else {
            // Without a hand-off, every posted task on both handlers is dropped before the screen
            // goes away.
            hideHandler.removeCallbacksAndMessages(null);
            backgroundHandler.removeCallbacksAndMessages(null);
            if (engine != null) {
                new PlayerActivityTask(this, 0).run();
            }
        }
        super.onDestroy();
    }
}
