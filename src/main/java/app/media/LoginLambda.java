package app.media;

import android.os.Build;

import java.io.IOException;

import org.json.JSONObject;

public final class LoginLambda extends w7.g_2 implements d8.p_2 {
    public int zonaStatus;
    public final SessionManager2 api;
    public final boolean rememberMe;
    public final String username;
    public final String password;

    public LoginLambda(SessionManager2 auth, boolean rememberMe, String username, String password, u7.c_2 completion) {
        super(completion);
        this.api = auth;
        // "Recordarme" toma el valor del argumento.
        this.rememberMe = rememberMe;
        this.username = username;
        this.password = password;
    }

    @Override
    public final Object f(Object arg0, Object arg1) {
        return ((LoginLambda) this.g((m8.v_2) arg0, (u7.c_2) arg1)).h(q7.k_2.a);
    }

    @Override
    public final u7.c_2 g(Object value, u7.c_2 completion) {
        return new LoginLambda(api, rememberMe, username, password, completion);
    }

    @Override
    public final Object h(Object result) {
        try {
            n9.g_2.V(result);
            SessionManager2 auth = api;
            auth.cookieJar.clearCookies();
            PersistentCookieJar cookieJar = auth.cookieJar;
            synchronized (cookieJar.lock) {
                cookieJar.saveEnabled = rememberMe;
                if (!rememberMe) {
                    cookieJar.store.removeValue("backend_cookies");
                }
            }

            JSONObject loginJson = new JSONObject();
            loginJson.put("username", username);
            loginJson.put("password", password);
            String deviceInfo = "Android " + Build.VERSION.RELEASE + " / " + Build.MODEL + " / " + auth.installationId;
            loginJson.put("deviceInfo", deviceInfo);
            loginJson.put("rememberMe", rememberMe);
            w8.z_2 requestBody = w8.b_2.e(loginJson.toString(), auth.jsonMediaType);

            j4.b_2 requestBuilder = new j4.b_2();
            requestBuilder.s(SessionManager2.signValue(auth, "/api/login"));
            requestBuilder.q("Cache-Control", "no-store");
            requestBuilder.q("X-MegaTV-Device", auth.installationId);
            requestBuilder.r("POST", requestBody);
            c2.k_2 request = requestBuilder.n();

            try {
                w8.b0_2 response = auth.httpClient.a(request).f();
                zonaStatus = response.o;
                try {
                    k4.o_2 body = response.r;
                    String bodyText = body != null ? body.k() : null;
                    JSONObject payload = SessionManager2.parseJson(auth, bodyText != null ? bodyText : "");
                    WebUser user;
                    if (response.f() && payload != null && payload.optBoolean("success", false)
                            && (user = SessionManager2.parseUser(auth, payload.optJSONObject("user"))) != null) {
                        SessionManager2.saveUser(auth, user, rememberMe);
                        ZonaSession.enabled(auth, true);
                        auth.localStore.putString("rememberedPassword", password);
                        UserSuccess success = new UserSuccess(user);
                        response.close();
                        return success;
                    }

                    if (payload != null && payload.optBoolean("maxSessions", false)) {
                        int activeSessions = payload.optInt("activeSessions", -1);
                        int maxAllowed = payload.optInt("maxAllowed", 2);
                        int maxSessions = maxAllowed < 1 ? 1 : maxAllowed;
                        MaxSessions limitReached = new MaxSessions(activeSessions, maxSessions);
                        response.close();
                        return limitReached;
                    }

                    String error = payload != null ? payload.optString("error") : null;
                    if (error == null || l8.g_2.H0(error)) {
                        error = "No se pudo iniciar sesión";
                    }
                    Failure failure = new Failure(error);
                    response.close();
                    return failure;
                } catch (Throwable th) {
                    f9.l_2.m(response, th);
                    throw th;
                }
            } catch (Exception e) {
                // Las llamadas de red pueden lanzar IOException sin declararla.
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            return new Failure("No se pudo conectar con MiraPlay Online");
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Relanza excepciones comprobadas (p. ej. JSONException) sin declararlas.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
