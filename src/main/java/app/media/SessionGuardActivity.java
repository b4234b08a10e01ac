/*
 * Base of the screens behind the login (home, detail, grid, adult, YouTube). While one lives it
 * collects the app-wide session events (LaunchTask 0), and while it is started it runs the
 * heartbeat (LaunchTask 1, e0_2 kind 9). A rejected session shows the session-ended dialog, whose
 * button logs out. refreshSession is that logout (LogoutAction): user-started logouts (no reason)
 * also forget the remembered credentials.
 */
package app.media;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.n0_2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public abstract class SessionGuardActivity extends Host {
    /** The session-ended dialog while it shows, so a second event adds no second dialog. */
    public Dialog sessionEndedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m8.y_2.p(n0_2.d(this), null, new LaunchTask(0, this), 3);
        m8.y_2.p(n0_2.d(this), null, new LaunchTask(1, this), 3);
    }

    /** Logs out (LogoutAction) and opens login with the reason, if any. */
    public final void refreshSession(String reason) {
        LogoutAction logout = new LogoutAction(reason == null, this, reason);
        m8.y_2.p(n0_2.d(this), null,
                (Function2<Object, Object, Object>) (scope, continuation) -> logout.invoke((CoroutineScope) scope, (Continuation) continuation), 3);
    }

    /** refreshSession with its default reason (null) where bit 1 of mask is set. */
    public static void refreshSession$default(SessionGuardActivity activity, String reason, int mask) {
        if ((mask & 1) != 0) {
            reason = null;
        }
        activity.refreshSession(reason);
    }

    /** The session ended on the server: say why, and log out when the user confirms. */
    public final void showSessionEnded(boolean expired) {
        if (isFinishing() || isDestroyed() || (sessionEndedDialog != null && sessionEndedDialog.isShowing())) {
            return;
        }
        String message = expired
                ? "Tu acceso venció. Renueva tu plan para seguir viendo."
                : "Tu sesión se cerró. Puede que se haya iniciado en otro dispositivo.";
        sessionEndedDialog = new AlertDialog.Builder(this)
                .setTitle("Sesión finalizada")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Aceptar", (dialog, which) -> refreshSession(message))
                .show();
    }
}
