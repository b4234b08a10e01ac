/*
 * Finds a poster, a backdrop and a synopsis for a title through the TMDB search service, and
 * returns null when nothing usable is found. lookupInfo first removes episode markers, quality
 * tags, dots, underscores and bracketed text from the raw title. It then checks a process-wide
 * cache keyed by media type and lowercase title before it calls searchMedia. All searches share
 * one static HTTP client and pass through a fair semaphore, so at most six run at once across
 * threads.
 */
package app.media;

import android.net.Uri;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TmdbMetadata {
    public static final w8.x_2 httpClient;
    public static final ConcurrentHashMap<String, ResultWrapper> cache;
    public static final Semaphore requestLimiter;

    static {
        w8.w_2 builder = new w8.w_2();
        // Timeouts of 10 seconds
        builder.t = x8.b_2.b(10L);
        builder.u = x8.b_2.b(10L);
        httpClient = new w8.x_2(builder);
        cache = new ConcurrentHashMap<>();
        // Six permits with fairness enabled: callers beyond the sixth wait and are admitted in
        // arrival order.
        requestLimiter = new Semaphore(6, true);
    }

    /**
     * The type goes into the path unencoded, while the title passes through Uri.encode, so spaces
     * or ampersands in a title cannot break the query string; results are requested in Spanish
     * with adult entries excluded.
     */
    public static ImageResult searchMedia(String type, String title) throws IOException, JSONException {
        String queryUrl = "https://api.themoviedb.org/3/search/" + type +
                "?api_key=YOUR_TMDB_API_KEY" +
                "&language=es-ES" +
                "&include_adult=false" +
                "&query=" + Uri.encode(title);

        j4.b_2 requestBuilder = new j4.b_2();
        requestBuilder.s(queryUrl);
        requestBuilder.p();
        c2.k_2 request = requestBuilder.n();

        w8.b0_2 response = httpClient.a(request).f();
        ImageResult result = null;
        try {
            if (response.f()) {
                k4.o_2 responseBody = response.r;
                if (responseBody != null) {
                    String body = responseBody.k();

                    JSONObject jsonObject = new JSONObject(body);
                    JSONArray results = jsonObject.optJSONArray("results");
                    if (results != null && results.length() != 0) {
                        JSONObject first = results.getJSONObject(0);

                        String posterPath = first.optString("poster_path", "");
                        // A path that l8.g_2.H0 flags, or the literal text "null", counts as
                        // absent; the backdrop and overview below follow the same rule.
                        if (l8.g_2.H0(posterPath) || posterPath.equals("null")) {
                            posterPath = null;
                        }

                        String backdropPath = first.optString("backdrop_path", "");
                        if (l8.g_2.H0(backdropPath) || backdropPath.equals("null")) {
                            backdropPath = null;
                        }

                        String overview = first.optString("overview", "");
                        if (l8.g_2.H0(overview) || overview.equals("null")) {
                            overview = null;
                        }

                        // An ImageResult is built only if at least one of the three values
                        // survived; posters use the w500 base and backdrops the w780 base, and an
                        // absent path stays null rather than becoming a bare base address.
                        if (posterPath != null || backdropPath != null || overview != null) {
                            String posterUrl = posterPath != null
                                    ? "https://image.tmdb.org/t/p/w500".concat(posterPath)
                                    : null;
                            String backdropUrl = backdropPath != null
                                    ? "https://image.tmdb.org/t/p/w780".concat(backdropPath)
                                    : null;
                            result = new ImageResult(posterUrl, backdropUrl, overview);
                        }
                    }
                }
            }
        } catch (Throwable error) {
            // On any failure, the response and the error are passed to f9.l_2.m and the error is
            // rethrown; the close call after this block runs only on the normal path.
            try {
                throw error;
            } finally {
                f9.l_2.m(response, error);
            }
        }
        response.close();
        return result;
    }

    public static ImageResult lookupInfo(String rawTitle, String mediaType) {
        Semaphore semaphore = requestLimiter;

        // Episode markers are removed while dots are still present, since \b also matches next to
        // a dot. For example, "Some.Show.S01E02.720p" becomes "Some.Show. .720p"; the quality pass
        // then drops 720p, dots become spaces and runs of spaces collapse, which leaves "Some Show
        // " for S0.
        String regex1 = "(?i)\\bS\\d{1,2}E\\d{1,3}\\b";
        Pattern compile1 = Pattern.compile(regex1);
        String replaceAll1 = compile1.matcher(rawTitle).replaceAll(" ");

        String regex2 = "(?i)\\b\\d{1,2}x\\d{1,3}\\b";
        Pattern compile2 = Pattern.compile(regex2);
        String replaceAll2 = compile2.matcher(replaceAll1).replaceAll(" ");

        String regex3 = "(?i)\\btemporada\\s*\\d+\\b";
        Pattern compile3 = Pattern.compile(regex3);
        String replaceAll3 = compile3.matcher(replaceAll2).replaceAll(" ");

        String regex4 = "(?i)\\bcap[ií]tulo\\s*\\d+\\b";
        Pattern compile4 = Pattern.compile(regex4);
        String replaceAll4 = compile4.matcher(replaceAll3).replaceAll(" ");

        String regex5 = "(?i)\\b(1080p|720p|480p|4k|hdrip|webrip|web-dl|bluray|dvdrip|hdtv|x264|x265|hevc)\\b";
        Pattern compile5 = Pattern.compile(regex5);
        String replaceAll5 = compile5.matcher(replaceAll4).replaceAll(" ");

        String regex6 = "[._]";
        Pattern compile6 = Pattern.compile(regex6);
        String replaceAll6 = compile6.matcher(replaceAll5).replaceAll(" ");

        // The lazy .*? stops at the first closing bracket, so "A (2019) B (x)" loses each group
        // separately and keeps B.
        String regex7 = "\\(.*?\\)";
        Pattern compile7 = Pattern.compile(regex7);
        String replaceAll7 = compile7.matcher(replaceAll6).replaceAll(" ");

        String regex8 = "\\s{2,}";
        Pattern compile8 = Pattern.compile(regex8);
        String replaceAll8 = compile8.matcher(replaceAll7).replaceAll(" ");

        String clean = l8.g_2.S0(replaceAll8).toString();
        if (l8.g_2.H0(clean)) {
            return null;
        }

        // Lowercasing with Locale.ROOT makes "Title" and "TITLE" share an entry, while the media
        // type prefix keeps the same title under different types apart.
        String lowerCase = clean.toLowerCase(Locale.ROOT);
        String key = mediaType + ":" + lowerCase;
        ConcurrentHashMap<String, ResultWrapper> concurrentHashMap = cache;
        ResultWrapper result = concurrentHashMap.get(key);
        // A hit is marked by the wrapper, not by its content, so a cached null result is returned
        // at once without another request.
        if (result != null) {
            return result.result;
        }

        ImageResult searchResult = null;
        try {
            // acquire sits outside the inner try, so release runs only after a permit was
            // obtained; an interrupted wait or any search exception ends in a null result.
            semaphore.acquire();
            try {
                searchResult = searchMedia(mediaType, clean);
            } finally {
                semaphore.release();
            }
        } catch (Exception e2) {
            searchResult = null;
        }

        // Failures are stored as well, so a title that once failed or had no match is not searched
        // again while the process lives.
        concurrentHashMap.put(key, new ResultWrapper(searchResult));
        return searchResult;
    }
}
