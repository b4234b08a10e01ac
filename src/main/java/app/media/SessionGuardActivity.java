/*
 * Base of the screens behind the login (home, detail, grid, adult, YouTube). While one lives it
 * collects the app-wide session events (LaunchTask 0), and while it is started it runs the
 * heartbeat (LaunchTask 1, e0_2 kind 9). A rejected session shows the session-ended dialog, whose
 * button logs out through Host.refreshSession.
 */
package app.media;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.n0_2;


public abstract class SessionGuardActivity extends Host {
    /** The session-ended dialog while it shows, so a second event adds no second dialog. */
    public Dialog sessionEndedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m8.y_2.p(n0_2.d(this), null, new LaunchTask(0, this), 3);
        m8.y_2.p(n0_2.d(this), null, new LaunchTask(1, this), 3);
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
