/*
 * Holds process-wide state: a static reference to itself, lazily built services, the adult unlock
 * flag, a cached configuration and a scope for background work. onCreate installs ZonaCrash,
 * publishes instance and starts a RefreshJob in appScope. clearUpdateConfig and cancelReload share
 * refreshJob, so only one reload launched through clearUpdateConfig runs at a time. c() assembles
 * the j_2 from a CategoryGridBinding using the shared HTTP client and lazily built caches.
 */
package com.raltetix.myempty.createapk;

import android.app.Application;

import androidx.lifecycle.e0_2;

import app.media.NetworkModuleFactory;
import app.media.IptvConfig;
import app.media.RefreshJob;
import app.media.SessionManager2;
import app.media.ZonaCrash;

import async.CoroutineLauncher;
import kotlinx.coroutines.Job;
import async.LaunchedJob;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.channels.BufferOverflow;

import coil.transition.CrossfadeTransition;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlinx.coroutines.Dispatchers;

import http.HttpClient;

import imaging.CategoryGridBinding;

import j4.g_2;
import j4.j_2;

import lazy.LazyValue;

import options.ImageOptions;

import request.RequestOptions;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.LazyKt;

public final class App extends Application implements g_2 {
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static App instance;

    /**
     * Each LazyValue builds its object with a NetworkModuleFactory on first getValue; the
     * factories differ only in their second argument.
     */
    public final LazyValue cookieJarLazy = new LazyValue(new NetworkModuleFactory(this, 0));
    public final MutableSharedFlow<Object> lazyMode = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);

    public final LazyValue lazyLoader = new LazyValue(new NetworkModuleFactory(this, 3));

    // Desbloqueo temporal de la sección de adultos.
    public volatile boolean adultUnlocked;

    // Ámbito de corrutinas para toda la vida del proceso.
    public final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    public final LazyValue lazyDatabase = new LazyValue(new NetworkModuleFactory(this, 2));

    // Configuración en caché; clearUpdateConfig() la descarta.
    public volatile IptvConfig cachedConfig;

    /**
     * Built by the first getHttpClient call, which c() also makes.
     */
    public final LazyValue lazyHttpClient = new LazyValue(new NetworkModuleFactory(this, 1));

    // Recarga en curso; evita lanzar otra en paralelo.
    public LaunchedJob refreshJob;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The crash handler is installed before anything else in onCreate, and before instance is
        // published.
        ZonaCrash.install(this);
        instance = this;
        RefreshJob startupJob = new RefreshJob(0);
        // The startup job runs in appScope, which is not tied to any activity.
        CoroutineLauncher.launch(appScope, null, startupJob, 3);
    }

    @Override
    public final j_2 c() {
        CategoryGridBinding builder = new CategoryGridBinding(this);
        // The fetcher takes the shared HTTP client, so building the loader forces that client to
        // be created.
        builder.fetcher = LazyKt.lazyOf(getHttpClient());
        builder.memoryCacheLazy = new LazyValue(new NetworkModuleFactory(this, 4));
        builder.diskCacheLazy = new LazyValue(new NetworkModuleFactory(this, 5));
        // Defaults are replaced twice with results of RequestOptions.copy, and the second copy
        // also carries a CrossfadeTransition.Factory.
        RequestOptions requestOptions = (RequestOptions) builder.defaults;
        RequestOptions requestOptions2 = RequestOptions.copy(requestOptions, (CrossfadeTransition.Factory) null, 32511);
        builder.defaults = requestOptions2;
        RequestOptions requestOptions3 = (RequestOptions) builder.defaults;
        RequestOptions requestOptions4 = RequestOptions.copy(requestOptions3, new CrossfadeTransition.Factory(100), 32751);
        builder.defaults = requestOptions4;
        ImageOptions imageOptions = (ImageOptions) builder.settings;
        // Settings are rebuilt keeping every field except the third, which is set to false.
        builder.settings = new ImageOptions(imageOptions.enabled, imageOptions.strict, false, imageOptions.level, imageOptions.policy);
        return builder.build();
    }

    public final HttpClient getHttpClient() { return (HttpClient) this.lazyHttpClient.getValue(); }

    /** Descarta la configuración en caché y lanza la recarga si no hay una activa. */
    public final void clearUpdateConfig() {
        // The cache is dropped even when a reload is already running.
        this.cachedConfig = null;
        Job job = this.refreshJob;
        // With an active job no new reload starts: two quick calls launch one job, and the second
        // call only clears the cache.
        if (job != null && job.isActive()) {
            return;
        }
        this.refreshJob = CoroutineLauncher.launch(appScope, null, new e0_2(this, null, 2), 3);
    }

    public final SessionManager2 getDatabase() { return (SessionManager2) this.lazyDatabase.getValue(); }

    /** The same session manager under the name MainLoadTask reads. */
    public final SessionManager2 getSessionManager() { return getDatabase(); }

    /** After the start confirmed the saved session: the backend config is loaded again for it. */
    public final void onSessionConfirmed() { clearUpdateConfig(); }

    /** Cancela la recarga en curso. */
    public final void cancelReload() {
        LaunchedJob job = this.refreshJob;
        if (job != null) {
            CoroutineLauncher.cancel(job);
        }
        // Nulling the field means the next clearUpdateConfig sees no job and launches a new one.
        this.refreshJob = null;
    }
}
