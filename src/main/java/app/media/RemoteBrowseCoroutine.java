/*
 * Runs one of three remote lookups against ApiClient, chosen by the variant number fixed at
 * construction. Variant 0 lists the folders and videos under a storage path, variant 1 pages
 * through the items of a local category, and any other variant resolves a storage key to a stream
 * URL. Each lookup builds a request URL with ApiClient.buildRequest, adds query parameters and
 * reads the JSON through ApiClient.fetchCached. A null response gives an empty, partial or null
 * result rather than an exception. g copies the instance with a new continuation, and f chains g
 * and h, so h does all the work.
 */
package app.media;

import android.net.Uri;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteBrowseCoroutine extends w7.g_2 implements d8.p_2 {
    /**
     * Picks the branch in g, f and h; every value other than 0 or 1 behaves like 2.
     */
    public final int variant;
    public final ApiClient client;
    /**
     * Holds a storage path for variant 0, a category name for variant 1 and an object key for the
     * last variant.
     */
    public final String path;

    public RemoteBrowseCoroutine(ApiClient client, String path, u7.c_2 continuation, int variant) {
        super(continuation);
        this.variant = variant;
        this.client = client;
        this.path = path;
    }

    /**
     * Returns a fresh instance that keeps client, path and variant and takes the given
     * continuation; obj is ignored, so each run starts from the same fields.
     */
    @Override
    public final u7.c_2 g(Object obj, u7.c_2 continuation) {
        switch (this.variant) {
            case 0:
                return new RemoteBrowseCoroutine(this.client, this.path, continuation, 0);
            case 1:
                return new RemoteBrowseCoroutine(this.client, this.path, continuation, 1);
            default:
                return new RemoteBrowseCoroutine(this.client, this.path, continuation, 2);
        }
    }

    /**
     * Builds a new instance through g and runs h on it at once with q7.k_2.a, so the receiver
     * itself never does the work.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((RemoteBrowseCoroutine) g((m8.v_2) obj, (u7.c_2) obj2)).h(q7.k_2.a);
            case 1:
                return ((RemoteBrowseCoroutine) g((m8.v_2) obj, (u7.c_2) obj2)).h(q7.k_2.a);
            default:
                return ((RemoteBrowseCoroutine) g((m8.v_2) obj, (u7.c_2) obj2)).h(q7.k_2.a);
        }
    }

    @Override
    public final Object h(Object obj) {
        // Stays null unless the response carries a folderCover value that passes the l8.g_2.H0
        // check.
        String folderCover = null;
        ApiClient apiClient = this.client;
        String path = this.path;
        switch (this.variant) {
            case 0: {
                v7.a_2 coroutineSingletons = v7.a_2.COROUTINE_SUSPENDED;
                n9.g_2.V(obj);
                w8.s_2 urlBuilder = ApiClient.buildRequest(apiClient, "/api/s3/browse").f();
                // The path goes in as a query parameter and is left to the builder to encode,
                // unlike variant 1, which puts its value into the URL path with Uri.encode.
                urlBuilder.a("path", path);
                JSONObject response = ApiClient.fetchCached(apiClient, urlBuilder.c().h);
                // With no response, both lists of the BrowseResult get the same r7.p_2.l value and
                // the cover is null, so callers get a result object instead of null.
                if (response == null) {
                    r7.p_2 empty = r7.p_2.l;
                    return new BrowseResult(empty, empty, null);
                }
                s7.c_2 folders = new s7.c_2(10);
                JSONArray optFolders = response.optJSONArray("folders");
                // A missing folders array is replaced by a new JSONArray, so the loop runs zero
                // times.
                JSONArray folderArray = optFolders != null ? optFolders : new JSONArray();
                int folderCount = folderArray.length();
                for (int i = 0; i < folderCount; i++) {
                    JSONObject folderObject = folderArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped.
                    if (folderObject != null) {
                        String rawName = folderObject.optString("name");
                        e8.i.d(rawName, "optString(...)");
                        String name = l8.g_2.S0(rawName).toString();
                        String cover = folderObject.optString("cover");
                        String rawPath = folderObject.optString("path");
                        e8.i.d(rawPath, "optString(...)");
                        String folderPath = l8.g_2.S0(rawPath).toString();
                        // A folder is kept only when l8.g_2.H0 is false for both name and path;
                        // cover is stored as returned, with no check.
                        if (!l8.g_2.H0(name) && !l8.g_2.H0(folderPath)) {
                            WebFolder webFolder = new WebFolder(name, folderPath);
                            webFolder.cover = cover;
                            folders.add(webFolder);
                        }
                    }
                }
                // The collected list goes through f9.d_2.h before it reaches the result.
                s7.c_2 folderList = f9.d_2.h(folders);
                s7.c_2 videos = new s7.c_2(10);
                JSONArray optVideos = response.optJSONArray("videos");
                JSONArray videoArray = optVideos != null ? optVideos : new JSONArray();
                int videoCount = videoArray.length();
                for (int j = 0; j < videoCount; j++) {
                    JSONObject videoObject = videoArray.optJSONObject(j);
                    if (videoObject != null) {
                        String rawKey = videoObject.optString("key");
                        e8.i.d(rawKey, "optString(...)");
                        String key = l8.g_2.S0(rawKey).toString();
                        // A video whose key fails the l8.g_2.H0 check is dropped, so every kept
                        // video has a key.
                        if (!l8.g_2.H0(key)) {
                            String rawName = videoObject.optString("name");
                            e8.i.d(rawName, "optString(...)");
                            String name = l8.g_2.S0(rawName).toString();
                            if (l8.g_2.H0(name)) {
                                // fall back to the last path segment of the key
                                name = l8.g_2.O0(key, '/', key);
                            }
                            String rawCover = videoObject.optString("cover");
                            e8.i.d(rawCover, "optString(...)");
                            String cover = l8.g_2.S0(rawCover).toString();
                            // Unlike the folder cover, the video cover becomes null when l8.g_2.H0
                            // holds for it.
                            if (l8.g_2.H0(cover)) {
                                cover = null;
                            }
                            String rawLastModified = videoObject.optString("lastModified");
                            e8.i.d(rawLastModified, "optString(...)");
                            Object lastModified;
                            // First attempt: Instant.parse takes an ISO-8601 instant and gives
                            // epoch milliseconds. A throwable is caught and turned into a value by
                            // n9.g_2.r instead of escaping.
                            try {
                                lastModified = Instant.parse(rawLastModified).toEpochMilli();
                            } catch (Throwable th) {
                                lastModified = n9.g_2.r(th);
                            }
                            // When q7.g_2.a gives non-null for the first attempt, a second parse
                            // is tried with a fixed pattern and Locale.US. A null Date from that
                            // parse gives 0.
                            if (q7.g_2.a(lastModified) != null) {
                                Object parsed;
                                try {
                                    Date parse = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US).parse(rawLastModified);
                                    parsed = parse != null ? Long.valueOf(parse.getTime()) : Long.valueOf(0L);
                                } catch (Throwable th) {
                                    parsed = n9.g_2.r(th);
                                }
                                // If the second attempt also produced a q7.f_2 value, the
                                // timestamp falls back to 0, so every video gets a long even when
                                // lastModified is missing or malformed.
                                Object valueOf = Long.valueOf(0L);
                                if (parsed instanceof q7.f_2) {
                                    parsed = valueOf;
                                }
                                lastModified = ((Number) parsed).longValue();
                            }
                            videos.add(new WebVideo(name, key, cover, ((Number) lastModified).longValue()));
                        }
                    }
                }
                String rawFolderCover = response.optString("folderCover");
                e8.i.d(rawFolderCover, "optString(...)");
                String trimmedCover = l8.g_2.S0(rawFolderCover).toString();
                if (!l8.g_2.H0(trimmedCover)) {
                    folderCover = trimmedCover;
                }
                // Both lists go through f9.d_2.h, and folderCover stays null unless it passed the
                // check above.
                return new BrowseResult(folderList, f9.d_2.h(videos), folderCover);
            }
            case 1: {
                v7.a_2 coroutineSingletons2 = v7.a_2.COROUTINE_SUSPENDED;
                n9.g_2.V(obj);
                // Gathers items across pages. If a page gets no response, the items gathered so
                // far are returned, so a failure part way through yields a partial list.
                ArrayList items = new ArrayList();
                int page = 1;
                int totalPages;
                do {
                    // The category name becomes a path segment, so it is encoded with Uri.encode.
                    // The URL is rebuilt on every page with the same fixed limit, catalogVersion
                    // and groupSeries values.
                    w8.s_2 urlBuilder2 = ApiClient.buildRequest(apiClient, "/api/local/category/" + Uri.encode(path)).f();
                    urlBuilder2.a("page", String.valueOf(page));
                    urlBuilder2.a("limit", "200");
                    urlBuilder2.a("catalogVersion", "46");
                    urlBuilder2.a("groupSeries", "true");
                    JSONObject response2 = ApiClient.fetchCached(apiClient, urlBuilder2.c().h);
                    if (response2 == null) {
                        return items;
                    }
                    // totalPages defaults to 1 when it is absent and is raised to 1 when the
                    // server sends 0 or less, so a bad value still means one page.
                    totalPages = response2.optInt("totalPages", 1);
                    if (totalPages < 1) {
                        totalPages = 1;
                    }
                    JSONArray itemArray = response2.optJSONArray("items");
                    if (itemArray == null) {
                        itemArray = new JSONArray();
                    }
                    int itemCount = itemArray.length();
                    for (int k = 0; k < itemCount; k++) {
                        JSONObject itemObject = itemArray.optJSONObject(k);
                        if (itemObject != null) {
                            String rawUrl = itemObject.optString("url");
                            e8.i.d(rawUrl, "optString(...)");
                            String url = l8.g_2.S0(rawUrl).toString();
                            String rawName = itemObject.optString("name");
                            e8.i.d(rawName, "optString(...)");
                            String name = l8.g_2.S0(rawName).toString();
                            // An item needs both name and url to pass the l8.g_2.H0 check; logo
                            // and group are optional and become null when the check holds.
                            if (!l8.g_2.H0(name)) {
                                if (!l8.g_2.H0(url)) {
                                    // Without an id field, the id is built from path, page and
                                    // index. For path news, page 2 and index 5 it is news-2-5,
                                    // which is distinct for each position within one load.
                                    String id = itemObject.optString("id", path + "-" + page + "-" + k);
                                    e8.i.d(id, "optString(...)");
                                    String rawLogo = itemObject.optString("logo");
                                    e8.i.d(rawLogo, "optString(...)");
                                    String logo = l8.g_2.S0(rawLogo).toString();
                                    if (l8.g_2.H0(logo)) {
                                        logo = null;
                                    }
                                    String rawGroup = itemObject.optString("group");
                                    e8.i.d(rawGroup, "optString(...)");
                                    String group = l8.g_2.S0(rawGroup).toString();
                                    if (l8.g_2.H0(group)) {
                                        group = null;
                                    }
                                    items.add(new LocalItem(id, name, logo, url, group));
                                }
                            }
                        }
                    }
                } while (++page <= totalPages && page <= 100);
                return items;
            }
            default: {
                v7.a_2 coroutineSingletons3 = v7.a_2.COROUTINE_SUSPENDED;
                n9.g_2.V(obj);
                w8.s_2 urlBuilder3 = ApiClient.buildRequest(apiClient, "/api/s3/stream").f();
                // Here the path field is sent as the key parameter.
                urlBuilder3.a("key", path);
                JSONObject response3 = ApiClient.fetchCached(apiClient, urlBuilder3.c().h);
                // Returns null when there is no response, and also when l8.o_2.y0(streamUrl,
                // "http", true) is false for the value after l8.g_2.S0. Otherwise it returns that
                // value.
                if (response3 != null) {
                    String streamUrl = response3.optString("url");
                    if (streamUrl != null) {
                        streamUrl = l8.g_2.S0(streamUrl).toString();
                        if (streamUrl == null || !l8.o_2.y0(streamUrl, "http", true)) {
                            streamUrl = null;
                        }
                        return streamUrl;
                    }
                }
                return null;
            }
        }
    }
}
