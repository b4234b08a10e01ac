/*
 * The app's own coroutine block (not a lifecycle class; it landed under this package name), its
 * work picked by kind: 2 reloads the backend config for App, 3 is the detail screen's block, 4 and 8
 * are the home screen's, 6 is the start of MainActivity (update prompt, security check, saved
 * session check, then login or the content load), 9 is the session heartbeat of a guarded screen.
 * g copies the block for a run, h runs it.
 */
package androidx.lifecycle;

import app.media.ChannelHelper;
import app.media.InvalidResult;
import app.media.IptvConfig;
import app.media.MainLoadTask;
import app.media.SessionAccount;
import app.media.SessionGuardActivity;
import app.media.SessionManager2;
import app.media.UpdateChecker;
import app.media.VpnDetector;

import callbacks.ActionCallback;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.MainActivity;

import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;

public final class e0_2 extends w7.g_2 {
    /** Kind 9: the time between two heartbeats of a started guarded screen. */
    public static final long HEARTBEAT_MS = 60_000L;

    public final int kind;
    public final Object first;
    public final Object second;
    private int label;

    /** Kinds 2 (App), 4 (HomeActivity), 6 (MainActivity), 9 (SessionGuardActivity). */
    public e0_2(Object owner, u7.c_2 continuation, int kind) {
        this(owner, null, continuation, kind);
    }

    /** Kind 3: (DetailActivity, the channel). */
    public e0_2(Object owner, Object extra, u7.c_2 continuation, int kind) {
        super(continuation);
        this.kind = kind;
        this.first = owner;
        this.second = extra;
    }

    /** Kind 8 (HomeSectionsLoader): the local category's name. */
    public e0_2(String label, int kind) {
        this(label, null, null, kind);
    }

    @Override
    public final u7.c_2 g(Object value, u7.c_2 continuation) {
        return new e0_2(first, second, continuation, kind);
    }

    @Override
    public final Object h(Object result) {
        switch (kind) {
            case 2: {
                // The backend config (/api/config) for the confirmed session, kept in App; a failed
                // load keeps the last one.
                n9.g_2.V(result);
                App app = (App) first;
                IptvConfig config = app.getDatabase().getIptvChannel();
                if (config != null) {
                    app.cachedConfig = config;
                }
                return q7.k_2.a;
            }
            case 3: {
                // Kind 3 (DetailActivity, movie path): the synopsis from the movie search on the
                // IO dispatcher, or the "unavailable" text when it has none.
                com.raltetix.myempty.createapk.DetailActivity detail = (com.raltetix.myempty.createapk.DetailActivity) first;
                String title = ((com.raltetix.myempty.createapk.Channel) second).getName();
                n9.g_2.V(result);
                if (label == 0) {
                    label = 1;
                    result = m8.y_2.v(Dispatchers.getIO(), (Function2<Object, Object, Object>) (scope, continuation) -> app.media.DetailMetadata.lazySource(title, false), this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                app.media.ImageResult info = (app.media.ImageResult) result;
                String overview = info != null ? info.overview : null;
                detail.binding.tvSynopsis.setText(overview != null ? overview
                        : detail.getString(com.raltetix.myempty.createapk.vpn.R.string.detail_synopsis_unavailable));
                return q7.k_2.a;
            }
            case 4: {
                // Kind 4 (HomeActivity, first resume): the one automatic reload of the catalog,
                // shown with the auto-reload dialog; reload itself ignores it while one runs.
                n9.g_2.V(result);
                com.raltetix.myempty.createapk.HomeActivity home = (com.raltetix.myempty.createapk.HomeActivity) first;
                home.reload(true);
                home.resumeTaskDone = true;
                return q7.k_2.a;
            }
            case 6:
                return start(result);
            case 8: {
                // Kind 8 (HomeSectionsLoader): every page of the local category of that name
                // (/api/local/category/<name>, RemoteBrowseCoroutine 1) as live channels; an item
                // without a group takes the category's name.
                n9.g_2.V(result);
                String name = (String) first;
                java.util.List items = (java.util.List) new app.media.RemoteBrowseCoroutine(
                        app.media.AppState.Companion.createSessionClient(), name, null, 1).h(q7.k_2.a);
                java.util.ArrayList channels = new java.util.ArrayList(items.size());
                for (Object entry : items) {
                    app.media.LocalItem item = (app.media.LocalItem) entry;
                    channels.add(new com.raltetix.myempty.createapk.Channel(item.name, item.url, item.logo, null,
                            item.group != null ? item.group : name, com.raltetix.myempty.createapk.ContentType.LIVE,
                            null, 0L, false, null, false));
                }
                return channels;
            }
            case 9:
                return heartbeat(result);
        }
        throw new IllegalStateException("e0_2 has no block of kind " + kind);
    }

    /** Kind 6: the start of MainActivity, after its views and the update_checking label are set. */
    private Object start(Object result) {
        MainActivity activity = (MainActivity) first;
        switch (label) {
            case 0: {
                n9.g_2.V(result);
                // The update prompt (Remote Config); the start goes on once it is answered or
                // when there is nothing to ask.
                label = 1;
                SafeContinuation<Object> answered = new SafeContinuation<>(IntrinsicsKt.intercepted(this));
                UpdateChecker.checkForUpdate(activity, new ActionCallback(answered, 6));
                result = answered.getOrThrow();
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
            // fall through
            case 1: {
                n9.g_2.V(result);
                // A VPN or a failed integrity check blocks the app; only the dialog's close
                // button is left.
                SessionAccount threat = VpnDetector.checkNetworkStatus(activity);
                if (threat != null) {
                    ChannelHelper.showSecurityBlock(activity, threat);
                    return q7.k_2.a;
                }
                // The saved session is checked (MainLoadTask 1); it opens login or the next screen.
                activity.sessionCheckInProgress = true;
                label = 2;
                result = new MainLoadTask(1, activity).run(this);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
            // fall through
            default:
                n9.g_2.V(result);
                return q7.k_2.a;
        }
    }

    /**
     * Kind 9: while the guarded screen is started, the security check and a heartbeat every
     * HEARTBEAT_MS. A rejected session goes to App.lazyMode, where the screen's collector shows the
     * session-ended dialog; the beats stop until the screen starts again.
     */
    private Object heartbeat(Object result) {
        SessionGuardActivity owner = (SessionGuardActivity) first;
        while (true) {
            switch (label) {
                case 0: {
                    n9.g_2.V(result);
                    SessionAccount threat = VpnDetector.checkNetworkStatus(owner);
                    if (threat != null) {
                        ChannelHelper.showSecurityBlock(owner, threat);
                        return q7.k_2.a;
                    }
                    SessionManager2 manager = App.instance.getDatabase();
                    label = 1;
                    result = m8.y_2.v(Dispatchers.getIO(), (Function2<Object, Object, Object>) (scope, continuation) -> manager.heartbeat(), this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                // fall through
                case 1: {
                    n9.g_2.V(result);
                    if (result instanceof InvalidResult) {
                        App.instance.lazyMode.tryEmit(result);
                        return q7.k_2.a;
                    }
                    label = 2;
                    result = DelayKt.delay(HEARTBEAT_MS, this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                // fall through
                default:
                    n9.g_2.V(result);
                    label = 0;
            }
        }
    }
}
