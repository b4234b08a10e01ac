/*
 * Decides whether to show an update prompt and enforces the install-signature check.
 * checkForUpdate reads latest_version_code and update_url from RemoteConfig when it is ready. It
 * compares the remote code with the installed version code, then either shows a dialog with
 * update-now and later buttons or calls callback.onDone directly. Each read sits in a try whose
 * caught result is replaced by 0 or an empty string when it is a q7.f_2, so a failed read leads to
 * no prompt. killOnInvalidSignature clears app state and ends the process, and isSignatureInvalid
 * is the negation of ZonaGuard.check.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import callbacks.ActionCallback;
import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.vpn.R;
import org.json.JSONException;

public abstract class UpdateChecker {
    /**
     * Volatile so a value written on one thread is seen by others; it starts as null.
     */
    public static volatile Boolean integrityPassed = null;

    public static void checkForUpdate(final Activity activity, final ActionCallback callback) {
        // Stays 0 unless RemoteConfig supplies a value, and 0 is never greater than a non-negative
        // installed code, so no prompt follows.
        long latestVersionCode = 0L;
        // Boxed default substituted whenever a read ends in a q7.f_2 result.
        Object defaultVersionCode = 0L;
        if (RemoteConfig.isFirebaseReady()) {
            Object versionResult;
            try {
                f7.j_2 handler = ((e7.d_2) RemoteConfig.firebaseConfigLazy.getValue()).g;
                f7.c_2 activatedCache = handler.c;
                f7.e activated = activatedCache.c();
                Long defaultValue = null;
                Long activatedValue;
                // The activated config is tried first; a missing entry or a non-numeric value
                // moves the lookup to the defaults cache.
                if (activated != null) {
                    try {
                        activatedValue = activated.b.getLong("latest_version_code");
                    } catch (JSONException e) {
                        activatedValue = null;
                    }
                } else {
                    activatedValue = null;
                }
                if (activatedValue != null) {
                    handler.a("latest_version_code", activatedCache.c());
                    latestVersionCode = activatedValue;
                } else {
                    // No activated value: fall back to the defaults cache.
                    f7.e defaults = handler.d.c();
                    if (defaults != null) {
                        try {
                            defaultValue = defaults.b.getLong("latest_version_code");
                        } catch (JSONException e) {
                        }
                    }
                    // If neither cache holds a numeric value, latestVersionCode stays 0.
                    if (defaultValue != null) {
                        latestVersionCode = defaultValue;
                    } else {
                        f7.j_2.b("latest_version_code", "Long");
                    }
                }
                versionResult = latestVersionCode;
            } catch (Throwable th) {
                versionResult = n9.g_2.r(th);
            }
            // A q7.f_2 result from the catch becomes the default 0; otherwise the Long read above
            // is used.
            latestVersionCode = ((Number) (versionResult instanceof q7.f_2 ? defaultVersionCode : versionResult)).longValue();
        }
        String message = "";
        String updateUrl;
        if (RemoteConfig.isFirebaseReady()) {
            Object urlResult;
            try {
                urlResult = l8.g_2.S0(((e7.d_2) RemoteConfig.firebaseConfigLazy.getValue()).b("update_url")).toString();
            } catch (Throwable th) {
                urlResult = n9.g_2.r(th);
            }
            // updateUrl becomes an empty string when the read fails or RemoteConfig is not ready.
            updateUrl = (String) (urlResult instanceof q7.f_2 ? "" : urlResult);
        } else {
            updateUrl = "";
        }
        Object installedVersionCode;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older devices use the int versionCode widened
            // to long.
            installedVersionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
        } catch (Throwable th) {
            installedVersionCode = n9.g_2.r(th);
        }
        // Example: remote 42 against installed 40 passes the first test, but remote 40 against
        // installed 40 does not, so equal codes never prompt. A failed installed-code read counts
        // as 0, so any positive remote code passes.
        if (latestVersionCode > ((Number) (!(installedVersionCode instanceof q7.f_2) ? installedVersionCode : defaultVersionCode)).longValue()
                && !l8.g_2.H0(updateUrl)) {
            // A finishing activity cannot host the dialog, so the callback is completed right away
            // and nothing is shown.
            if (activity.isFinishing()) {
                callback.onDone();
                return;
            }
            if (RemoteConfig.isFirebaseReady()) {
                Object messageResult;
                try {
                    messageResult = l8.g_2.S0(((e7.d_2) RemoteConfig.firebaseConfigLazy.getValue()).b("update_message")).toString();
                } catch (Throwable th) {
                    messageResult = n9.g_2.r(th);
                }
                if (!(messageResult instanceof q7.f_2)) {
                    message = (String) messageResult;
                }
            }
            // When RemoteConfig gave no message, the generic update text from resources is used.
            if (l8.g_2.H0(message)) {
                message = activity.getString(R.string.update_available_generic);
                e8.i.d(message, "getString(...)");
            }
            g.e dialogBuilder = new g.e(activity);
            g.b_2 dialogParams = dialogBuilder.a;
            dialogParams.d = dialogParams.a.getText(R.string.update_available_title);
            dialogParams.f = message;
            dialogBuilder.a();
            // Instead of calling onDone here, the callback is handed to both button listeners, and
            // the method returns once the dialog is built and shown.
            dialogBuilder.setPositiveButton(R.string.update_action_now, new OpenUrlClickListener(callback, activity, updateUrl)).setNegativeButton(R.string.update_action_later, new DialogButtonClickListener(callback, 1)).c();
            return;
        }
        callback.onDone();
    }

    public static void killOnInvalidSignature() {
        // All cleanup steps share one try, so if an earlier step throws, the later ones are
        // skipped, but the process is killed either way.
        try {
            App app = App.instance;
            ChannelHelper.getApp().cancelReload();
            ChannelHelper.getApp().adultUnlocked = false;
            ChannelHelper.getApp().getDatabase().clearAll();
        } catch (Throwable th) {
            n9.g_2.r(th);
        }
        Log.e("AppIntegrity", "Firma de instalaci\u00f3n inv\u00e1lida: cerrando proceso.");
        android.os.Process.killProcess(android.os.Process.myPid());
        // If control gets past killProcess, System.exit(10) ends the JVM, and the throw below
        // makes the method's end unreachable for callers.
        System.exit(10);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    public static boolean isSignatureInvalid(Context context) {
        // XOR with true negates the check result.
        return ZonaGuard.check(context) ^ true;
    }
}
