package app.media;

import android.net.Uri;

import app.cache.CacheFileStore;

import com.raltetix.myempty.createapk.HomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Coroutine-style task whose kind selects one of four background jobs. These are saving a catalog
 * to disk, checking an adult PIN against the API, listing login sessions, and fetching videos
 * related to a YouTube id. f builds a fresh copy through g and runs h on it, which does the work
 * and returns its result. The fields first, second and scope carry the inputs, and their types
 * depend on kind.
 */
public final class ApiRequestTask extends w7.g_2 implements d8.p_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * For kinds 0, 1 and 3 this holds the object given to g. For kind 2 it holds the
     * SessionManager2 from the four-argument constructor, which g passes on to the copy.
     */
    public Object scope;

    public ApiRequestTask(Object first, Object second, u7.c_2 continuation, int kind) {
        super(continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * All four branches are identical: a new task from g is run with q7.k_2.a.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        int kind = this.kind;
        m8.v_2 coroutineScope = (m8.v_2) obj;
        u7.c_2 continuation = (u7.c_2) obj2;
        switch (kind) {
            case 0:
                return ((ApiRequestTask) g(coroutineScope, continuation)).h(q7.k_2.a);
            case 1:
                return ((ApiRequestTask) g(coroutineScope, continuation)).h(q7.k_2.a);
            case 2:
                return ((ApiRequestTask) g(coroutineScope, continuation)).h(q7.k_2.a);
            default:
                return ((ApiRequestTask) g(coroutineScope, continuation)).h(q7.k_2.a);
        }
    }

    /**
     * These casts fix what each kind needs: HomeActivity and Catalog for 0, a PIN and ApiClient
     * for 1, a username and password for 2, and a video id and StreamResolver for 3.
     */
    @Override
    public final u7.c_2 g(Object obj, u7.c_2 continuation) {
        switch (this.kind) {
            case 0: {
                ApiRequestTask task = new ApiRequestTask((HomeActivity) this.first, (Catalog) this.second, continuation, 0);
                task.scope = obj;
                return task;
            }
            case 1: {
                ApiRequestTask task = new ApiRequestTask((String) this.first, (ApiClient) this.second, continuation, 1);
                task.scope = obj;
                return task;
            }
            case 2:
                return new ApiRequestTask((SessionManager2) this.scope, (String) this.first, (String) this.second, continuation);
            default: {
                ApiRequestTask task = new ApiRequestTask((String) this.first, (StreamResolver) this.second, continuation, 3);
                task.scope = obj;
                return task;
            }
        }
    }

    @Override
    public final Object h(Object obj) {
        try {
            int kind = this.kind;
            boolean verified = true;
            String str = "";
            // Kinds 2 and 3 return this default when there is no sessions array, a blank id or a
            // failed lookup.
            Object resultList = r7.p_2.l;
            Object first = this.first;
            Object second = this.second;
            switch (kind) {
                case 0: {
                    n9.g_2.V(obj);
                    HomeActivity homeActivity = (HomeActivity) first;
                    Catalog catalog = (Catalog) second;
                    // A failure saving channels is caught on its own, so showGroups is still
                    // saved; only that second outcome is returned, wrapped in q7.g_2.
                    try {
                        new CacheFileStore(homeActivity, 1).saveCache((List) catalog.channels);
                    } catch (Throwable th) {
                        n9.g_2.r(th);
                    }
                    Object outcome;
                    try {
                        new CacheFileStore(homeActivity, 2).saveCache(catalog.showGroups);
                        outcome = q7.k_2.a;
                    } catch (Throwable th) {
                        outcome = n9.g_2.r(th);
                    }
                    return new q7.g_2(outcome);
                }
                case 1: {
                    n9.g_2.V(obj);
                    // The request body is a JSON object with one "pin" field.
                    String json = new JSONObject().put("pin", (String) first).toString();
                    Pattern pattern = w8.v_2.c;
                    w8.z_2 body = w8.b_2.e(json, w1.i.g("application/json; charset=utf-8"));
                    j4.b_2 requestBuilder = new j4.b_2();
                    ApiClient client = (ApiClient) second;
                    // ApiClient.buildRequest forms the URL from RemoteConfig's base URL and this
                    // path.
                    requestBuilder.l = ApiClient.buildRequest(client, "/api/verify-adult-pin");
                    requestBuilder.q("Cache-Control", "no-store");
                    requestBuilder.r("POST", body);
                    c2.k_2 request = requestBuilder.n();
                    Object outcome;
                    try {
                        w8.b0_2 response = client.client.a(request).f();
                        try {
                            // verified starts true and is cleared by a non-success status or a
                            // body without success true.
                            if (response.f()) {
                                k4.o_2 responseBody = response.r;
                                String text = null;
                                if (responseBody != null) {
                                    text = responseBody.k();
                                }
                                // A missing body becomes "", which org.json rejects. The throw
                                // reaches the outer catch, and the result is FALSE.
                                if (!new JSONObject(text != null ? text : str).optBoolean("success", false)) {
                                    verified = false;
                                }
                            } else {
                                verified = false;
                            }
                        } catch (Throwable th) {
                            // On a throw the response goes to f9.l_2.m before rethrowing, and on
                            // the normal path it is closed directly.
                            f9.l_2.m(response, th);
                            throw th;
                        }
                        response.close();
                        outcome = verified;
                    } catch (Throwable th) {
                        outcome = n9.g_2.r(th);
                    }
                    // An outcome of type q7.f_2 becomes Boolean.FALSE, so callers otherwise
                    // receive the Boolean verified.
                    return outcome instanceof q7.f_2 ? Boolean.FALSE : outcome;
                }
                case 2: {
                    n9.g_2.V(obj);
                    JSONObject credentials = new JSONObject();
                    String username = (String) first;
                    String password = (String) second;
                    credentials.put("username", username);
                    credentials.put("password", password);
                    String json = credentials.toString();
                    SessionManager2 sessionManager2 = (SessionManager2) this.scope;
                    w8.z_2 body = w8.b_2.e(json, sessionManager2.jsonMediaType);
                    j4.b_2 requestBuilder = new j4.b_2();
                    // The URL comes from SessionManager2.signValue applied to the sessions path.
                    requestBuilder.s(SessionManager2.signValue(sessionManager2, "/api/login/sessions"));
                    requestBuilder.q("Cache-Control", "no-store");
                    requestBuilder.r("POST", body);
                    c2.k_2 request = requestBuilder.n();
                    w8.b0_2 response;
                    try {
                        response = sessionManager2.httpClient.a(request).f();
                    } catch (Exception e) {
                        if (e instanceof IOException) {
                            return null;
                        }
                        throw e;
                    }
                    Object sessions;
                    try {
                        try {
                            // There are four results: null for a non-success status or when
                            // parseJson returns null, the default for a missing "sessions" array,
                            // and otherwise the parsed list.
                            if (!response.f()) {
                                sessions = null;
                            } else {
                                k4.o_2 responseBody = response.r;
                                String text = responseBody != null ? responseBody.k() : null;
                                JSONObject parsed = SessionManager2.parseJson(sessionManager2, text != null ? text : str);
                                if (parsed == null) {
                                    sessions = null;
                                } else {
                                    JSONArray array = parsed.optJSONArray("sessions");
                                    if (array == null) {
                                        sessions = resultList;
                                    } else {
                                        i8.a_2 range = f9.d_2.o0(0, array.length());
                                        ArrayList list = new ArrayList<>();
                                        Iterator iterator = range.iterator();
                                        while (((i8.b_2) iterator).n) {
                                            JSONObject item = array.optJSONObject(((i8.b_2) iterator).nextInt());
                                            DeviceSession session;
                                            // Entries that are not objects are dropped. Example:
                                            // [{"id":3,"deviceInfo":""}, 5] may give one
                                            // DeviceSession with id 3, lastActivity "" and
                                            // watching false. Its deviceInfo becomes the
                                            // placeholder when l8.g_2.H0 accepts "".
                                            if (item == null) {
                                                session = null;
                                            } else {
                                                int id = item.optInt("id");
                                                String deviceInfo = item.optString("deviceInfo");
                                                if (l8.g_2.H0(deviceInfo)) {
                                                    deviceInfo = "Dispositivo desconocido";
                                                }
                                                String lastActivity = item.optString("lastActivity");
                                                boolean watching = item.optBoolean("isWatching", false);
                                                session = new DeviceSession(id, deviceInfo, lastActivity, watching);
                                            }
                                            if (session != null) {
                                                list.add(session);
                                            }
                                        }
                                        sessions = list;
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            f9.l_2.m(response, th);
                            throw th;
                        }
                        response.close();
                    } catch (Exception e) {
                        if (e instanceof IOException) {
                            return null;
                        }
                        throw e;
                    }
                    return sessions;
                }
                default: {
                    StreamResolver resolver = (StreamResolver) second;
                    n9.g_2.V(obj);
                    String trim = l8.g_2.S0((String) first).toString();
                    // When l8.g_2.H0 accepts the processed id, no request is made and the default
                    // list is returned.
                    if (!l8.g_2.H0(trim)) {
                        // The shared SessionManager is initialized with the resolver's client
                        // before the NewPipe call.
                        NewPipeSetup.INSTANCE.ensureInitialized(resolver.client);
                        Object outcome;
                        try {
                            String url = "https://www.youtube.com/watch?v=" + Uri.encode(trim);
                            // Related items of other kinds are filtered out, and items that
                            // StreamResolver.toStreamItem returns null for are skipped.
                            Iterable relatedItems = StreamInfo.getInfo(ServiceList.YouTube, url).getRelatedItems();
                            ArrayList streamItems = new ArrayList<>();
                            for (Object item : relatedItems) {
                                if (item instanceof StreamInfoItem) {
                                    streamItems.add(item);
                                }
                            }
                            ArrayList videos = new ArrayList<>();
                            for (StreamInfoItem streamInfoItem : (ArrayList<StreamInfoItem>) streamItems) {
                                Video video = StreamResolver.toStreamItem(resolver, streamInfoItem);
                                if (video != null) {
                                    videos.add(video);
                                }
                            }
                            // Drop repeated videos, keeping the first of each id.
                            HashSet seenIds = new HashSet<>();
                            ArrayList unique = new ArrayList<>();
                            // outcome is the same list object that gets filled next. Example: ids
                            // a, b, a, c give a, b, c.
                            outcome = unique;
                            for (Object video : videos) {
                                if (seenIds.add(((Video) video).id)) {
                                    unique.add(video);
                                }
                            }
                        } catch (Throwable th) {
                            outcome = n9.g_2.r(th);
                        }
                        // Any failure leaves the default list as the result.
                        if (!(outcome instanceof q7.f_2)) {
                            resultList = outcome;
                        }
                    }
                    return resultList;
                }
            }
        } catch (Throwable thrown) {
            // Whatever escapes h is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Constructor for kind 2, which keeps the session manager in scope rather than in first or
     * second.
     */
    public ApiRequestTask(SessionManager2 sessionManager2, String username, String password, u7.c_2 continuation) {
        super(continuation);
        this.kind = 2;
        this.scope = sessionManager2;
        this.first = username;
        this.second = password;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
