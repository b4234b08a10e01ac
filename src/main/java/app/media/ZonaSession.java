/*
 * check runs internal under the class lock, and internal returns the original session result
 * unless it is Unauthenticated or InvalidResult. In those cases, unless the result is an
 * Unauthenticated marked kicked, it retries a login with the remembered credentials when
 * zonaAutoLogin allows it. The outcome is mapped by lambda.variant. All other paths turn
 * auto-login off, sign out and return the original result.
 */
package app.media;

import android.content.SharedPreferences;

import app.secure.SessionWrapper;

public final class ZonaSession {

    public static Object check(SessionLambda lambda, Object session) {
        synchronized (ZonaSession.class) {
            return internal(lambda, session);
        }
    }

    private static Object internal(SessionLambda lambda, Object value) {
        Object session = lambda.sessionOriginal(value);
        if (!(session instanceof Unauthenticated) && !(session instanceof InvalidResult)) return session;
        SessionManager2 manager = lambda.owner;
        if (!(session instanceof Unauthenticated) || !((Unauthenticated) session).kicked) {
            // If zonaAutoLogin was never written, the default comes from manager.isLoggedIn().
            boolean allow = manager.prefs.getBoolean("zonaAutoLogin", manager.isLoggedIn());
            // Relogin automático con las credenciales recordadas.
            if (allow) {
                SessionWrapper store = manager.localStore;
                String username = store.loadDecrypted("rememberedUsername");
                String password = store.loadDecrypted("rememberedPassword");
                if (username != null && password != null && !username.isEmpty() && !password.isEmpty()) {
                    LoginLambda login = new LoginLambda(manager, true, username, password, null);
                    Object result = login.h(q7.k_2.a);
                    // Solo un login exitoso rescata la sesión.
                    if (result instanceof UserSuccess) {
                        // variant 0 gets an Authenticated wrapping the returned user; any other
                        // variant gets SessionUnavailable.
                        if (lambda.action == 0) {
                            WebUser user = ((UserSuccess) result).user;
                            return new Authenticated(user);
                        }
                        return SessionUnavailable.INSTANCE;
                    }
                    // Un fallo que no es 401/403 no cierra la sesión.
                    if (login.zonaStatus != 401 && login.zonaStatus != 403) {
                        // variant 0 gets SessionLoggedOut and any other variant gets SessionRetry;
                        // both skip the sign-out below.
                        if (lambda.action == 0) return SessionLoggedOut.INSTANCE;
                        return SessionRetry.INSTANCE;
                    }
                }
            }
        }
        // Reached for kicked sessions, disabled auto-login, missing or empty credentials, and 401
        // or 403. Auto-login is switched off first so later checks don't retry.
        enabled(manager, false);
        manager.signOut();
        return session;
    }

    public static void enabled(SessionManager2 manager, boolean enabled) {
        // Guardado síncrono: commit() escribe antes de volver.
        synchronized (ZonaSession.class) {
            SharedPreferences.Editor editor = manager.prefs.edit();
            editor.putBoolean("zonaAutoLogin", enabled);
            editor.commit();
        }
    }
}
