/*
 * Runs the launch screen. After the splash setup and a startup gate, onCreate binds the views,
 * plays an entrance animation and sets the label to the update-checking text. checkNetworkAndStart
 * then either shows a no-internet toast with the retry button, or shows the spinning loader and
 * starts MainLoadTask; setLoadingVisible and showRetryButton switch between those two states.
 * Every view helper reads the binding field, so none may run unless onCreate got past the gate.
 * finish and startActivity pass through ZonaProfiles, which can suppress either call, including
 * those made by navigateToLogin.
 */
package com.raltetix.myempty.createapk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.n0_2;

import bindings.CardBinding;

import com.google.android.material.button.MaterialButton;
import com.raltetix.myempty.createapk.vpn.R;

import e8.i;

import app.secure.e;

import l8.g_2;

import m8.y_2;

import media.Host;
import app.media.MainLoadTask;
import app.media.ZonaProfiles;
import app.media.ZonaStartup;

import ui.ClickHandler;

public final class MainActivity extends Host {
    public static final int DEFAULT_REASON = 0;

    /**
     * Set once in onCreate after every required view is found; stays null if the startup gate ends
     * onCreate early, and each method that reads it throws in that case.
     */
    public CardBinding binding;
    /**
     * Endless 1400 ms spin of the loading ring, built in onCreate; only setLoadingVisible(true)
     * starts it, and hiding or onDestroy cancels it.
     */
    public ObjectAnimator loadingAnimator;
    public boolean retryPending;
    /** True while the start's saved-session check (MainLoadTask 1) runs. */
    public boolean sessionCheckInProgress;

    /**
     * Replaces this activity with LoginActivity. It does nothing once the activity is finishing,
     * so later calls cannot open the login screen again. The reason goes in the 'login_reason'
     * extra only when it is non-null and g_2.H0 returns false for it; otherwise login gets no
     * reason. Both the start and the finish go through this class's overrides, so ZonaProfiles may
     * hold either back.
     */
    public static final void navigateToLogin(MainActivity activity, String reason) {
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        if (reason != null && !g_2.H0(reason)) {
            intent.putExtra("login_reason", reason);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Installs the splash screen before the activity is created.
        (Build.VERSION.SDK_INT >= 31 ? new m0.b_2(this) : new e((Object) this)).w0();
        super.onCreate(savedInstanceState);
        // When the gate refuses, onCreate ends here with no content view and binding still null.
        if (!ZonaStartup.gate(this)) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId is moved to the next ID before each lookup, so on the first null result the
        // nesting falls through to the exception at the end, whose message names that ID.
        int missingId = R.id.btnRetryConnection;
        MaterialButton retryButton = (MaterialButton) n9.g_2.t(view, R.id.btnRetryConnection);
        if (retryButton != null) {
            missingId = R.id.ivLoadingRing;
            ImageView ringView = (ImageView) n9.g_2.t(view, R.id.ivLoadingRing);
            if (ringView != null) {
                missingId = R.id.ivLogo;
                if ((ImageView) n9.g_2.t(view, R.id.ivLogo) != null) {
                    missingId = R.id.loader;
                    if ((ProgressBar) n9.g_2.t(view, R.id.loader) != null) {
                        missingId = R.id.loaderTrack;
                        FrameLayout trackView = (FrameLayout) n9.g_2.t(view, R.id.loaderTrack);
                        if (trackView != null) {
                            missingId = R.id.logoContainer;
                            FrameLayout logoView = (FrameLayout) n9.g_2.t(view, R.id.logoContainer);
                            if (logoView != null) {
                                missingId = R.id.tvLoadingLabel;
                                TextView labelView = (TextView) n9.g_2.t(view, R.id.tvLoadingLabel);
                                if (labelView != null) {
                                    // Reached only when all seven lookups succeeded; the logo
                                    // image and progress bar must exist but are not kept in the
                                    // binding.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    CardBinding cardBinding = new CardBinding(0);
                                    cardBinding.btnRetryConnection = retryButton;
                                    cardBinding.loadingRing = ringView;
                                    cardBinding.loaderTrack = trackView;
                                    cardBinding.logoContainer = logoView;
                                    cardBinding.tvLoadingLabel = labelView;
                                    this.binding = cardBinding;
                                    setContentView(constraintLayout);
                                    CardBinding binding = this.binding;
                                    if (binding == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    ((MaterialButton) binding.btnRetryConnection).setOnClickListener(new ClickHandler(this, 9));
                                    CardBinding cardBinding2 = this.binding;
                                    if (cardBinding2 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    // One full turn every 1400 ms; a repeat count of -1
                                    // (ValueAnimator.INFINITE) with a linear interpolator gives a
                                    // steady endless spin. It is configured here but not started.
                                    this.loadingAnimator = ObjectAnimator.ofFloat((ImageView) cardBinding2.loadingRing, (Property) ImageView.ROTATION, 0.0f, 360.0f).setDuration(1400);
                                    ObjectAnimator objectAnimator2 = this.loadingAnimator;
                                    if (objectAnimator2 != null) {
                                        objectAnimator2.setRepeatCount(-1);
                                    }
                                    ObjectAnimator objectAnimator = this.loadingAnimator;
                                    if (objectAnimator != null) {
                                        objectAnimator.setInterpolator(new LinearInterpolator());
                                    }
                                    CardBinding binding2 = this.binding;
                                    if (binding2 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    FrameLayout logoContainer = (FrameLayout) binding2.logoContainer;
                                    CardBinding binding3 = this.binding;
                                    if (binding3 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    TextView statusLabel = (TextView) binding3.tvLoadingLabel;
                                    CardBinding binding4 = this.binding;
                                    if (binding4 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    FrameLayout loader = (FrameLayout) binding4.loaderTrack;
                                    // Start state for the entrance: logo at 60 % size and
                                    // transparent, label and loader transparent and 24 px lower.
                                    // These match the animators' 'from' values, so nothing jumps
                                    // on the first frame.
                                    logoContainer.setScaleX(0.6f);
                                    logoContainer.setScaleY(0.6f);
                                    logoContainer.setAlpha(0.0f);
                                    statusLabel.setAlpha(0.0f);
                                    statusLabel.setTranslationY(24.0f);
                                    loader.setAlpha(0.0f);
                                    loader.setTranslationY(24.0f);
                                    // The logo grows from 0.6 to 1.0 and fades in over 650 ms;
                                    // OvershootInterpolator(1.1f) lets the scale pass slightly
                                    // beyond 1.0 before settling.
                                    AnimatorSet logoIn = new AnimatorSet();
                                    logoIn.playTogether(new Animator[]{ObjectAnimator.ofFloat(logoContainer, (Property) View.SCALE_X, 0.6f, 1.0f), ObjectAnimator.ofFloat(logoContainer, (Property) View.SCALE_Y, 0.6f, 1.0f), ObjectAnimator.ofFloat(logoContainer, (Property) View.ALPHA, 0f, 1.0f)});
                                    logoIn.setDuration(650);
                                    logoIn.setInterpolator(new OvershootInterpolator(1.1f));
                                    // Label and loader fade in and rise 24 px to 0 over 420 ms
                                    // after a 280 ms delay. They finish at 700 ms, 50 ms after the
                                    // logo; the delay alone makes the stagger, since both sets
                                    // start together.
                                    AnimatorSet restIn = new AnimatorSet();
                                    restIn.playTogether(new Animator[]{ObjectAnimator.ofFloat(statusLabel, (Property) View.ALPHA, 0f, 1.0f), ObjectAnimator.ofFloat(statusLabel, (Property) View.TRANSLATION_Y, 24.0f, 0f), ObjectAnimator.ofFloat(loader, (Property) View.ALPHA, 0f, 1.0f), ObjectAnimator.ofFloat(loader, (Property) View.TRANSLATION_Y, 24.0f, 0f)});
                                    restIn.setDuration(420);
                                    restIn.setStartDelay(280);
                                    restIn.setInterpolator(new DecelerateInterpolator());
                                    AnimatorSet animatorSet = new AnimatorSet();
                                    animatorSet.playTogether(new Animator[]{(Animator) logoIn, (Animator) restIn});
                                    animatorSet.start();
                                    CardBinding binding5 = this.binding;
                                    if (binding5 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    ((TextView) binding5.tvLoadingLabel).setText(getString(R.string.update_checking));
                                    y_2.p(n0_2.d(this), null, new e0_2(this, null, 6), 3);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Cancelling matters because the spinner repeats forever and would otherwise keep running on
     * this destroyed activity's view.
     */
    @Override
    public final void onDestroy() {
        ObjectAnimator objectAnimator = this.loadingAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Decides between loading and offering a retry. Once a ConnectivityManager is found, connected
     * becomes false and only returns to true for an active network that passes the capability
     * check. Example: a manager with no active network gives false, so a long toast shows, the
     * retry button appears and nothing loads. Having no manager, or any Throwable thrown during
     * the check, gives true and loading starts.
     */
    public final void checkNetworkAndStart() {
        // An unknown network state counts as connected.
        boolean connected = true;
        try {
            Object systemService = getSystemService("connectivity");
            ConnectivityManager cm = (ConnectivityManager) (systemService instanceof ConnectivityManager ? systemService : null);
            if (cm != null) {
                connected = false;
                Network activeNet = cm.getActiveNetwork();
                if (activeNet != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(activeNet);
                    // Requires internet access that has been validated.
                    if (caps != null && caps.hasCapability(12) && caps.hasCapability(16)) {
                        connected = true;
                    }
                }
            }
        } catch (Throwable e) {
            connected = true;
        }
        if (!connected) {
            Toast.makeText(this, R.string.error_no_internet, 1).show();
            showRetryButton();
            return;
        }
        // Showing the loader also hides the retry button and starts the spin before MainLoadTask
        // is launched.
        setLoadingVisible(true);
        y_2.p(n0_2.d(this), null, new MainLoadTask(0, this), 3);
    }

    /**
     * Switches between the loading and idle states. The loader track and label become GONE
     * when hidden, but the ring becomes INVISIBLE, so it keeps its place in the layout.
     * Showing hides the retry button and starts the spinner only if it has not started, so repeat
     * calls don't restart it. Hiding cancels the spinner but never touches the retry button; only
     * showRetryButton makes that visible.
     */
    public final void setLoadingVisible(boolean visible) {
        CardBinding binding = this.binding;
        if (binding == null) {
            i.h("binding");
            throw null;
        }
        ((FrameLayout) binding.loaderTrack).setVisibility(visible ? 0 : 8);
        CardBinding binding2 = this.binding;
        if (binding2 == null) {
            i.h("binding");
            throw null;
        }
        ((TextView) binding2.tvLoadingLabel).setVisibility(visible ? 0 : 8);
        CardBinding binding3 = this.binding;
        if (binding3 == null) {
            i.h("binding");
            throw null;
        }
        ((ImageView) binding3.loadingRing).setVisibility(visible ? 0 : 4);
        if (visible) {
            CardBinding binding4 = this.binding;
            if (binding4 == null) {
                i.h("binding");
                throw null;
            }
            ((MaterialButton) binding4.btnRetryConnection).setVisibility(View.GONE);
            ObjectAnimator objectAnimator = this.loadingAnimator;
            if (objectAnimator != null && !objectAnimator.isStarted()) {
                ObjectAnimator objectAnimator2 = this.loadingAnimator;
                if (objectAnimator2 != null) {
                    objectAnimator2.start();
                }
            }
            return;
        }
        ObjectAnimator objectAnimator3 = this.loadingAnimator;
        if (objectAnimator3 != null) {
            objectAnimator3.cancel();
        }
    }

    /**
     * Makes the retry button visible without hiding the loader; checkNetworkAndStart uses it
     * on the no-internet path, where the loader is never shown.
     */
    public final void showRetryButton() {
        CardBinding binding = this.binding;
        if (binding == null) {
            i.h("binding");
            throw null;
        }
        ((MaterialButton) binding.btnRetryConnection).setVisibility(View.VISIBLE);
    }

    public static final void loadStartup(MainActivity activity) {
        ZonaStartup.load(activity);
    }

    /** After a confirmed session: the catalog from the disk caches, else the content load (w). */
    public final void openNextScreen() {
        loadStartup(this);
    }

    /** No usable session: the login screen, with the reason. */
    public final void showPendingAuth(String reason) {
        navigateToLogin(this, reason);
    }

    /** Called by ZonaStartup (by name) when the disk caches held nothing: the content load. */
    public final void w() {
        checkNetworkAndStart();
    }

    /**
     * Does not finish whenever ZonaProfiles.holdFinish returns true, so a caller such as
     * navigateToLogin cannot assume the activity is finishing afterwards.
     */
    @Override
    public void finish() {
        if (!ZonaProfiles.holdFinish(this)) {
            super.finish();
        }
    }

    /**
     * Only a false result from ZonaProfiles.intercept lets the intent reach the framework's normal
     * launch.
     */
    @Override
    public void startActivity(Intent intent) {
        if (!ZonaProfiles.intercept(this, intent)) {
            super.startActivity(intent);
        }
    }
}
