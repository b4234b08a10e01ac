package app.media;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public final class SessionLambda extends w7.g_2 implements d8.p_2 {
    public final int action;
    public final SessionManager2 owner;

    public SessionLambda(SessionManager2 owner, u7.c_2 completion, int action) {
        super(completion);
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final Object f(Object arg0, Object arg1) {
        return ((SessionLambda) g((m8.v_2) arg0, (u7.c_2) arg1)).h(q7.k_2.a);
    }

    @Override
    public final Object h(Object obj) {
        return ZonaSession.check(this, obj);
    }

    public final Object sessionOriginal(Object obj) {
        SessionManager2 authenticatedSession = this.owner;
        n9.g_2.V(obj);
        switch (action) {
            case 0: {
                AuthState unavailable = SessionLoggedOut.INSTANCE;
                j4.b_2 zonaSessionRequest = new j4.b_2();
                zonaSessionRequest.s(SessionManager2.signValue(authenticatedSession, "/api/session"));
                zonaSessionRequest.q("Cache-Control", "no-store");
                zonaSessionRequest.q("X-MegaTV-Device", authenticatedSession.installationId);
                zonaSessionRequest.p();

                c2.k_2 zonaCheck = zonaSessionRequest.n();
                try {
                    w8.b0_2 httpResponse = authenticatedSession.httpClient.a(zonaCheck).f();
                    try {
                        k4.o_2 responseBody = httpResponse.r;
                        String str = responseBody != null ? responseBody.k() : null;
                        JSONObject body = SessionManager2.parseJson(authenticatedSession, str != null ? str : "");
                        if (httpResponse.o >= 500) {
                            httpResponse.close();
                            return unavailable;
                        } else {
                            AuthState resolved;
                            if (httpResponse.f() && body != null && body.optBoolean("authenticated", false)) {
                                WebUser parseUser = SessionManager2.parseUser(authenticatedSession, body.optJSONObject("user"));
                                if (parseUser != null) {
                                    SessionManager2.saveUser(authenticatedSession, parseUser, authenticatedSession.prefs.getBoolean("rememberMe", true));
                                    resolved = new Authenticated(parseUser);
                                    httpResponse.close();
                                    return resolved;
                                }
                            }
                            String reason = null;
                            if (body != null) {
                                String optString = body.optString("reason");
                                if (optString != null && !l8.g_2.H0(optString)) {
                                    reason = optString;
                                }
                            }
                            String reasonLower = (reason != null ? reason : "").toLowerCase(Locale.ROOT);
                            boolean kicked = (body != null && body.optBoolean("kicked", false))
                                    || l8.g_2.z0(reasonLower, "device", false)
                                    || l8.g_2.z0(reasonLower, "otro", false);
                            resolved = new Unauthenticated(reason, kicked);
                            httpResponse.close();
                            return resolved;
                        }
                    } catch (Throwable th) {
                        f9.l_2.m(httpResponse, th);
                        throw th;
                    }
                } catch (Exception e) {
                    // Las llamadas de red pueden lanzar IOException sin declararla.
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                    return unavailable;
                }
            }
            case 1: {
                HeartbeatResult inconclusive = HeartbeatInconclusive.INSTANCE;
                j4.b_2 heartbeatRequest = new j4.b_2();
                heartbeatRequest.s(SessionManager2.signValue(authenticatedSession, "/api/heartbeat"));
                heartbeatRequest.q("Cache-Control", "no-store");
                heartbeatRequest.q("X-MegaTV-Device", authenticatedSession.installationId);
                byte[] emptyBody = new byte[0];
                long zero = 0;
                x8.b_2.c(zero, zero, zero);
                heartbeatRequest.r("POST", new w8.z_2(null, 0, emptyBody));

                c2.k_2 heartbeat = heartbeatRequest.n();
                try {
                    w8.b0_2 httpResponse = authenticatedSession.httpClient.a(heartbeat).f();
                    try {
                        if (httpResponse.f()) {
                            httpResponse.close();
                            return HeartbeatOk.INSTANCE;
                        }
                        int code = httpResponse.o;
                        if (code >= 500) {
                            httpResponse.close();
                            return inconclusive;
                        }
                        if (code != 401) {
                            httpResponse.close();
                            return inconclusive;
                        }
                        boolean blocked = false;
                        WebUser user = authenticatedSession.currentUser();
                        if (user != null) {
                            Integer status = user.getDaysUntilExpiry();
                            if (status != null && status.intValue() == 0) {
                                blocked = true;
                            }
                        }
                        HeartbeatResult rejected = new InvalidResult(blocked);
                        httpResponse.close();
                        return rejected;
                    } catch (Throwable th) {
                        f9.l_2.m(httpResponse, th);
                        throw th;
                    }
                } catch (Exception e) {
                    // Las llamadas de red pueden lanzar IOException sin declararla.
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                    return inconclusive;
                }
            }
            default: {
                j4.b_2 configRequest = new j4.b_2();
                configRequest.s(SessionManager2.signValue(authenticatedSession, "/api/config"));
                configRequest.q("Cache-Control", "no-store");
                configRequest.p();

                c2.k_2 configCall = configRequest.n();
                try {
                    w8.b0_2 httpResponse = authenticatedSession.httpClient.a(configCall).f();
                    try {
                        if (!httpResponse.f()) {
                            httpResponse.close();
                            return null;
                        }
                        k4.o_2 responseBody = httpResponse.r;
                        String str = responseBody != null ? responseBody.k() : null;
                        JSONObject body = SessionManager2.parseJson(authenticatedSession, str != null ? str : "");
                        if (body == null) {
                            httpResponse.close();
                            return null;
                        }
                        String server = l8.g_2.U0(l8.g_2.S0(body.optString("server")).toString(), '/');
                        String username = l8.g_2.S0(body.optString("username")).toString();
                        String password = l8.g_2.S0(body.optString("password")).toString();
                        String edgeUrl = l8.g_2.S0(body.optString("edgeUrl")).toString();
                        if (!l8.o_2.y0(edgeUrl, "http://", true) && !l8.o_2.y0(edgeUrl, "https://", true)) {
                            edgeUrl = null;
                        }
                        String edgeBase = edgeUrl != null ? l8.g_2.U0(edgeUrl, '/') : null;
                        String edgeToken = l8.g_2.S0(body.optString("edgeToken")).toString();
                        String token = !l8.g_2.H0(edgeToken) ? edgeToken : null;
                        boolean edgeEnabled = body.optBoolean("edgeEnabled", false);
                        IptvConfig config = !l8.g_2.H0(server) && !l8.g_2.H0(username) && !l8.g_2.H0(password)
                                ? new IptvConfig(server, username, password, edgeBase, token, edgeEnabled) : null;
                        httpResponse.close();
                        return config;
                    } catch (Throwable th) {
                        f9.l_2.m(httpResponse, th);
                        throw th;
                    }
                } catch (Exception e) {
                    // Las llamadas de red pueden lanzar IOException sin declararla.
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                    return null;
                }
            }
        }
    }

    @Override
    public final u7.c_2 g(Object value, u7.c_2 completion) {
        switch (action) {
            case 0:
                return new SessionLambda(owner, completion, 0);
            case 1:
                return new SessionLambda(owner, completion, 1);
            default:
                return new SessionLambda(owner, completion, 2);
        }
    }
}
