/*
 * The one backend-session manager of the app: App.getDatabase(), App.sessionManager and the
 * reflective callers all reach this object. It holds the shared HTTP client and cookie jar, the
 * encrypted store (localStore: remembered credentials), the plain session preferences
 * (megatv_web_session: the saved user, rememberMe, zonaAutoLogin) and the install's device id.
 * The backend calls themselves are LoginLambda, SessionLambda (0 check, 1 heartbeat, 2 config) and
 * ApiRequestTask (2 device list); the methods below run them on the calling thread, so callers go
 * to an IO thread first.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import app.secure.SessionWrapper;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class SessionManager2 {
    public final w8.x_2 httpClient;
    public final PersistentCookieJar cookieJar;
    public final SessionWrapper localStore;
    public final SharedPreferences prefs;
    public final w8.v_2 jsonMediaType = w1.i.g("application/json; charset=utf-8");
    /** Sent as X-MegaTV-Device and inside deviceInfo; made once per install. */
    public final String installationId;

    public SessionManager2(Context context, w8.x_2 httpClient, PersistentCookieJar cookieJar) {
        this.httpClient = httpClient;
        this.cookieJar = cookieJar;
        this.localStore = cookieJar.store;
        this.prefs = context.getSharedPreferences("megatv_web_session", 0);
        String id = prefs.getString("installationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installationId", id).apply();
        }
        this.installationId = id;
    }

    /** The absolute URL of a backend path: the configured base URL without its trailing '/', then path. */
    public static String signValue(SessionManager2 manager, String path) {
        String base = RemoteConfig.getBaseUrl();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    /** null for a blank or non-JSON text. */
    public static JSONObject parseJson(SessionManager2 manager, String text) {
        if (text == null || l8.g_2.H0(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** The user of a backend answer, or null without one or with a blank username. */
    public static WebUser parseUser(SessionManager2 manager, JSONObject user) {
        if (user == null) {
            return null;
        }
        String username = user.optString("username").trim();
        if (username.isEmpty()) {
            return null;
        }
        String role = user.optString("role").trim();
        Object expiresAt = user.opt("expiresAt");
        return new WebUser(username, role.isEmpty() ? "user" : role,
                expiresAt == null || expiresAt == JSONObject.NULL ? null : String.valueOf(expiresAt));
    }

    /**
     * Keeps the signed-in user. With rememberMe the username is also remembered (encrypted) next
     * to the password LoginLambda remembers, for ZonaSession's re-login.
     */
    public static void saveUser(SessionManager2 manager, WebUser user, boolean rememberMe) {
        SharedPreferences.Editor editor = manager.prefs.edit()
                .putString("activeUsername", user.username)
                .putString("role", user.role)
                .putBoolean("rememberMe", rememberMe);
        if (user.expiresAt != null) {
            editor.putString("expiresAt", user.expiresAt);
        } else {
            editor.remove("expiresAt");
        }
        editor.commit();
        if (rememberMe) {
            manager.localStore.putString("rememberedUsername", user.username);
        }
    }

    public final boolean isLoggedIn() {
        return currentUser() != null;
    }

    public final WebUser currentUser() {
        String username = prefs.getString("activeUsername", null);
        if (username == null || l8.g_2.H0(username)) {
            return null;
        }
        return new WebUser(username, prefs.getString("role", "user"), prefs.getString("expiresAt", null));
    }

    /** Forgets the signed-in user and the session cookie; remembered credentials stay. */
    public final void signOut() {
        prefs.edit().remove("activeUsername").remove("role").remove("expiresAt").commit();
        cookieJar.clearCookies();
    }

    /** The local wipe of a logout. */
    public final void clear() {
        signOut();
    }

    /** clear() and the remembered credentials too. */
    public final void clearAll() {
        clear();
        localStore.removeValue("rememberedUsername");
        localStore.removeValue("rememberedPassword");
    }

    /** The remembered username and password, or null when either is missing. */
    public final RememberedCredentials rememberedCredentials() {
        String username = localStore.loadDecrypted("rememberedUsername");
        String password = localStore.loadDecrypted("rememberedPassword");
        return username == null || password == null ? null : new RememberedCredentials(username, password);
    }

    public final AuthState checkSession() {
        return (AuthState) new SessionLambda(this, null, 0).h(q7.k_2.a);
    }

    public final HeartbeatResult heartbeat() {
        return (HeartbeatResult) new SessionLambda(this, null, 1).h(q7.k_2.a);
    }

    public final IptvConfig getIptvChannel() {
        return (IptvConfig) new SessionLambda(this, null, 2).h(q7.k_2.a);
    }

    /** The account's device sessions, or null when they could not be listed. */
    @SuppressWarnings("unchecked")
    public final List<DeviceSession> fetchDevices(String username, String password) {
        return (List<DeviceSession>) new ApiRequestTask(this, username, password, null).h(q7.k_2.a);
    }

    /** Ends one device session of the account (POST /api/login/sessions/release); true when the server confirms. */
    public final boolean releaseDevice(String username, String password, int sessionId) throws Exception {
        JSONObject json = new JSONObject();
        json.put("username", username);
        json.put("password", password);
        json.put("sessionId", sessionId);
        j4.b_2 requestBuilder = new j4.b_2();
        requestBuilder.s(signValue(this, "/api/login/sessions/release"));
        requestBuilder.q("Cache-Control", "no-store");
        requestBuilder.r("POST", w8.b_2.e(json.toString(), jsonMediaType));
        w8.b0_2 response = httpClient.a(requestBuilder.n()).f();
        try {
            k4.o_2 body = response.r;
            JSONObject answer = parseJson(this, body != null ? body.k() : null);
            return response.f() && answer != null && answer.optBoolean("success", false);
        } finally {
            response.close();
        }
    }
}
