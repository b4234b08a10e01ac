/*
 * The app's base screen under the names media.Host (MainActivity, PlaylistActivity, LoginActivity) and
 * app.media.Host (LogoutAction, SessionGuardActivity): one class, media.Host extends it and adds nothing.
 * refreshSession is the logout (LogoutAction): user-started logouts (no reason) also forget the
 * remembered credentials.
 */
package app.media;

import androidx.lifecycle.n0_2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public class Host extends BaseActivity {
    /** Logs out (LogoutAction) and opens login with the reason, if any. */
    public final void refreshSession(String reason) {
        LogoutAction logout = new LogoutAction(reason == null, this, reason);
        m8.y_2.p(n0_2.d(this), null,
                (Function2<Object, Object, Object>) (scope, continuation) -> logout.invoke((CoroutineScope) scope, (Continuation) continuation), 3);
    }

    /** refreshSession with its default reason (null) where bit 1 of mask is set. */
    public static void refreshSession$default(Host activity, String reason, int mask) {
        if ((mask & 1) != 0) {
            reason = null;
        }
        activity.refreshSession(reason);
    }

}
