/*
 * Loads category lists from ApiClient in one of two ways, chosen by variant. Variant 0 sends its
 * own request with a Cache-Control no-store header rather than using fetchCached, and parses a
 * top-level JSON array into LocalCategory entries. Any other variant reads the storage categories
 * through ApiClient.fetchCached and builds WebFolder entries. Both return r7.p_2.l when the
 * request or the parsing fails, and otherwise a list passed through f9.d_2.h. g copies the
 * instance with a new continuation, and f runs h on that copy.
 */
package app.media;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryLoader extends w7.g_2 implements d8.p_2 {
    public final int variant;
    public final ApiClient client;

    public CategoryLoader(ApiClient client, u7.c_2 continuation, int i) {
        super(continuation);
        this.variant = i;
        this.client = client;
    }

    @Override
    public final u7.c_2 g(Object obj, u7.c_2 continuation) {
        switch (this.variant) {
            case 0:
                return new CategoryLoader(this.client, continuation, 0);
            default:
                return new CategoryLoader(this.client, continuation, 1);
        }
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((CategoryLoader) g((m8.v_2) obj, (u7.c_2) obj2)).h(q7.k_2.a);
            default:
                return ((CategoryLoader) g((m8.v_2) obj, (u7.c_2) obj2)).h(q7.k_2.a);
        }
    }

    @Override
    public final Object h(Object obj) {
        ApiClient apiClient = this.client;
        // The default result, replaced only when a list is successfully built.
        Object categories = r7.p_2.l;
        switch (this.variant) {
            case 0: {
                v7.a_2 coroutineSingletons = v7.a_2.COROUTINE_SUSPENDED;
                n9.g_2.V(obj);
                w8.s_2 urlBuilder = ApiClient.buildRequest(apiClient, "/api/local/categories").f();
                if (!l8.g_2.H0("adult")) {
                    urlBuilder.a("type", "adult");
                }
                String url = urlBuilder.c().h;
                j4.b_2 builder = new j4.b_2();
                builder.s(url);
                builder.q("Cache-Control", "no-store");
                builder.p();
                c2.k_2 request = builder.n();
                Object result;
                try {
                    w8.b0_2 response = apiClient.client.a(request).f();
                    try {
                        // When response.f() is false, the result is null, which ends as r7.p_2.l.
                        if (!response.f()) {
                            result = null;
                        } else {
                            k4.o_2 body = response.r;
                            String text = body != null ? body.k() : null;
                            // A null body is parsed as an empty string, which the JSONArray
                            // constructor rejects with a JSONException, so it also ends as a
                            // failure value.
                            result = new JSONArray(text == null ? "" : text);
                        }
                    } catch (Throwable th) {
                        // On an error while reading, f9.l_2.m gets the response and the throwable
                        // before the throwable is rethrown to the outer catch. On the normal path
                        // the response is closed explicitly.
                        f9.l_2.m(response, th);
                        throw th;
                    }
                    response.close();
                } catch (Throwable th) {
                    // Network and parse failures are captured through n9.g_2.r, and the cast below
                    // treats a q7.f_2 result as null.
                    result = n9.g_2.r(th);
                }
                JSONArray array = (JSONArray) (result instanceof q7.f_2 ? null : result);
                if (array != null) {
                    s7.c_2 list = new s7.c_2(10);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject category = array.optJSONObject(i);
                        if (category != null) {
                            String rawName = category.optString("name");
                            e8.i.d(rawName, "optString(...)");
                            String name = l8.g_2.S0(rawName).toString();
                            // Only name is required. type is kept as returned, and megaKind
                            // becomes null when l8.g_2.H0 holds for it.
                            if (!l8.g_2.H0(name)) {
                                String type = category.optString("type");
                                e8.i.d(type, "optString(...)");
                                String megaKind = category.optString("megaKind");
                                e8.i.b(megaKind);
                                if (l8.g_2.H0(megaKind)) {
                                    megaKind = null;
                                }
                                list.add(new LocalCategory(name, type, megaKind));
                            }
                        }
                    }
                    categories = f9.d_2.h(list);
                }
                return categories;
            }
            default: {
                v7.a_2 coroutineSingletons2 = v7.a_2.COROUTINE_SUSPENDED;
                n9.g_2.V(obj);
                // The fixed query asks for refresh and snapshot, and the URL is read straight from
                // the h field of buildRequest, with no query builder.
                JSONObject response = ApiClient.fetchCached(apiClient, ApiClient.buildRequest(apiClient, "/api/s3/categories?refresh=1&snapshot=1").h);
                JSONArray categoryArray;
                // A null response or a missing categories array leaves r7.p_2.l as the result.
                if (!(response == null || (categoryArray = response.optJSONArray("categories")) == null)) {
                    s7.c_2 list = new s7.c_2(10);
                    int length = categoryArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject category = categoryArray.optJSONObject(i);
                        if (category != null) {
                            String rawName = category.optString("name");
                            e8.i.d(rawName, "optString(...)");
                            String name = l8.g_2.S0(rawName).toString();
                            String rawPath = category.optString("path");
                            e8.i.d(rawPath, "optString(...)");
                            String path = l8.g_2.S0(rawPath).toString();
                            // Without a path, the folder path becomes the name plus a slash, so
                            // Movies gives Movies/. An entry is then kept only when l8.g_2.H0 is
                            // false for both name and path.
                            if (l8.g_2.H0(path)) {
                                path = name + "/";
                            }
                            if (!l8.g_2.H0(name)) {
                                if (!l8.g_2.H0(path)) {
                                    list.add(new WebFolder(name, path));
                                }
                            }
                        }
                    }
                    categories = f9.d_2.h(list);
                }
                return categories;
            }
        }
    }
}
