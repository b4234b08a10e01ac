/*
 * Keeps HTTP cookies for the backend host only. They live in a list guarded by lock and are
 * mirrored as an encrypted JSON array under the backend_cookies key. The constructor loads that
 * array. a stores cookies received from a backend response and rewrites storage. b prunes through
 * ExpiredCookieFilter, rewrites storage only if something was dropped, and returns the cookies
 * whose a(url) check passes. restoreCookies and persistCookies take no lock themselves, so their
 * callers must hold lock.
 */
package app.media;

import android.content.Context;

import app.callback.ErrorCallback;
import app.secure.SessionWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PersistentCookieJar implements w8.o_2 {
    /**
     * Encrypted key-value storage; only the backend_cookies key is read, written or removed in
     * this class.
     */
    public final SessionWrapper store;
    /**
     * Guards the cookies list and every storage write; every public path that touches either
     * synchronizes on it.
     */
    public final Object lock = new Object();
    public final ArrayList<w8.n_2> cookies = new ArrayList<>();
    /**
     * When false, every change deletes the stored copy instead of writing it, so cookies live only
     * in memory; volatile lets another thread flip it without taking lock.
     */
    public volatile boolean saveEnabled = true;

    public PersistentCookieJar(Context context) {
        this.store = new SessionWrapper(context);
        // restoreCookies does not lock by itself, so the constructor takes lock around it.
        synchronized (lock) {
            restoreCookies();
        }
    }

    // Cookies are only kept and sent for the backend host.
    public static boolean isBackendHost(w8.t_2 route) {
        Object backendHost;
        try {
            // The base URL is read and parsed on every call, so a changed value applies to the
            // next request.
            String url = RemoteConfig.getBaseUrl();
            Intrinsics.checkNotNullParameter(url, "<this>");
            w8.s_2 builder = new w8.s_2(0);
            builder.j(null, url);
            backendHost = builder.c().d;
        } catch (Throwable error) {
            backendHost = n9.g_2.r(error);
        }
        // Fallback host when the base URL cannot be parsed
        if (backendHost instanceof q7.f_2) {
            backendHost = "203.0.113.10";
        }
        // Exact string comparison of route.d with the resolved host, so a different subdomain or
        // any other host is treated as foreign and gets no cookies.
        return Intrinsics.areEqual(route.d, (String) backendHost);
    }

    @Override
    public final void a(w8.t_2 url, List list) throws JSONException {
        Intrinsics.checkNotNullParameter(url, "url");
        // Other hosts and empty lists return at once, so storage is not rewritten for nothing.
        if (isBackendHost(url) && !list.isEmpty()) {
            synchronized (lock) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    w8.n_2 cookie = (w8.n_2) it.next();
                    r7.n_2.x0(cookies, new ErrorCallback(cookie, 2));
                    // Only cookies whose c field is Long.MAX_VALUE or lies after the current time
                    // are added; the rest are skipped after the x0 call made for them.
                    if (cookie.c == Long.MAX_VALUE || cookie.c > System.currentTimeMillis()) {
                        cookies.add(cookie);
                    }
                }
                // The whole list is written once per incoming batch, not once per cookie.
                if (saveEnabled) {
                    persistCookies();
                } else {
                    store.removeValue("backend_cookies");
                }
            }
        }
    }

    @Override
    public final List b(w8.t_2 url) throws JSONException {
        Intrinsics.checkNotNullParameter(url, "url");
        // Cookies are never handed to hosts other than the backend.
        if (!isBackendHost(url)) {
            return r7.p_2.l;
        }
        synchronized (lock) {
            long now = System.currentTimeMillis();
            int previousSize = cookies.size();
            r7.n_2.x0(cookies, new ExpiredCookieFilter(now));
            // The size comparison detects whether the x0 call with ExpiredCookieFilter changed the
            // list; storage is rewritten only then, so a lookup that removes nothing costs no
            // write.
            if (cookies.size() != previousSize) {
                if (saveEnabled) {
                    persistCookies();
                } else {
                    store.removeValue("backend_cookies");
                }
            }
            ArrayList source = cookies;
            // A fresh list is returned, so the caller never holds a reference to the guarded list.
            ArrayList destination = new ArrayList();
            for (Object element : source) {
                if (((w8.n_2) element).a(url)) {
                    destination.add(element);
                }
            }
            return destination;
        }
    }

    public final void clearCookies() {
        synchronized (lock) {
            cookies.clear();
            // Memory and storage are emptied together under lock, so a later restore cannot bring
            // the cookies back.
            store.removeValue("backend_cookies");
        }
    }

    /**
     * Must run with lock held. The list is cleared first, so a missing stored value leaves the jar
     * empty.
     */
    public final void restoreCookies() {
        cookies.clear();
        String raw = store.loadDecrypted("backend_cookies");
        if (raw != null) {
            Object result;
            try {
                JSONArray array = new JSONArray(raw);
                int i = 0;
                int count = array.length();
                while (i < count) {
                    JSONObject object = array.getJSONObject(i);
                    String name = object.getString("name");
                    Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                    // A name that l8.g_2.S0 changes is rejected, and the value gets the same check
                    // below; any throw in this loop discards the whole stored jar.
                    if (!Intrinsics.areEqual(l8.g_2.S0(name).toString(), name)) {
                        throw new IllegalArgumentException("name is not trimmed");
                    }
                    String value = object.getString("value");
                    Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
                    if (!Intrinsics.areEqual(l8.g_2.S0(value).toString(), value)) {
                        throw new IllegalArgumentException("value is not trimmed");
                    }
                    // A record without a path defaults to "/".
                    String path = object.optString("path", "/");
                    Intrinsics.checkNotNullExpressionValue(path, "optString(...)");
                    if (!l8.o_2.y0(path, "/", false)) {
                        throw new IllegalArgumentException("path must start with '/'");
                    }
                    String rawDomain = object.getString("domain");
                    boolean hostOnly = object.optBoolean("hostOnly", false);
                    String domain;
                    if (hostOnly) {
                        Intrinsics.checkNotNull(rawDomain);
                        domain = w1.i.n(rawDomain);
                        if (domain == null) {
                            throw new IllegalArgumentException("unexpected domain: ".concat(rawDomain));
                        }
                    } else {
                        Intrinsics.checkNotNull(rawDomain);
                        domain = w1.i.n(rawDomain);
                        if (domain == null) {
                            throw new IllegalArgumentException("unexpected domain: ".concat(rawDomain));
                        }
                    }
                    // Examples: an absent expiresAt gives the upper-limit constant and persistent
                    // false. A value of 0 or -5 gives Long.MIN_VALUE. A value above the constant
                    // is cut down to it. Any other value is kept as is.
                    long optLong = object.optLong("expiresAt", Long.MAX_VALUE);
                    // A missing expiry marks a session cookie; stored expiries are clamped to the upper limit
                    long expiresAt = optLong == Long.MAX_VALUE ? 253402300799999L : optLong <= 0 ? Long.MIN_VALUE : optLong > 253402300799999L ? 253402300799999L : optLong;
                    boolean persistent = optLong != Long.MAX_VALUE;
                    boolean secure = object.optBoolean("secure", false);
                    boolean httpOnly = object.optBoolean("httpOnly", false);
                    cookies.add(new w8.n_2(name, value, expiresAt, domain, path, secure, httpOnly, persistent, hostOnly));
                    i++;
                }
                result = Unit.INSTANCE;
            } catch (Throwable error) {
                result = n9.g_2.r(error);
            }
            // One bad record clears every cookie restored so far and deletes the stored value, so
            // the same corrupt data cannot fail again on the next start.
            if (q7.g_2.a(result) != null) {
                cookies.clear();
                store.removeValue("backend_cookies");
            }
        }
    }

    /**
     * Must run with lock held, since it iterates the shared list. The persistent flag is not
     * written; restoreCookies derives it from whether expiresAt is present.
     */
    public final void persistCookies() throws JSONException {
        JSONArray array = new JSONArray();
        Iterator it = cookies.iterator();
        while (it.hasNext()) {
            w8.n_2 cookie = (w8.n_2) it.next();
            JSONObject object = new JSONObject();
            object.put("name", cookie.a);
            object.put("value", cookie.b);
            object.put("domain", cookie.d);
            object.put("path", cookie.e);
            if (cookie.h) {
                object.put("expiresAt", cookie.c);
            }
            object.put("secure", cookie.f);
            object.put("httpOnly", cookie.g);
            object.put("hostOnly", cookie.i_2);
            array.put(object);
        }
        String json = array.toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        store.saveEncrypted("backend_cookies", json);
    }
}
