/*
 * Keeps the last server catalog and category list in static volatile fields. Whole objects are
 * swapped in, so readers see either the old pair or the new one. `capture` stores them, and
 * `cached` answers browse requests by path from the stored catalog. `complete` adds empty sections
 * for every known category of a content type. `order` then puts the sections in the server's
 * category order.
 */
package app.media;

import android.net.Uri;

import com.raltetix.myempty.createapk.ContentType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ZonaCatalog {
    private static volatile JSONObject catalog;
    private static volatile JSONArray categories;

    public static void capture(JSONObject root) {
        if (root == null) return;
        JSONObject groups = root.optJSONObject("catalog");
        // A root without a "catalog" object leaves both fields untouched. When a catalog is
        // present, categories is overwritten and may become null.
        if (groups == null) return;
        catalog = groups;
        categories = root.optJSONArray("categories");
    }

    public static JSONObject cached(String url) {
        // Category-list requests are never served from the cache.
        if (url.contains("/api/s3/categories")) return null;
        JSONObject known = catalog;
        if (!url.contains("/api/s3/browse") || known == null) return null;
        String path = Uri.parse(url).getQueryParameter("path");
        // The URL's "path" query parameter is the key into the catalog. A missing key gives null,
        // and so does a missing parameter.
        return path == null ? null : known.optJSONObject(path);
    }

    public static void complete(Map sections, ContentType type) {
        JSONArray known = categories;
        if (known != null) {
            String name = type.name();
            int i = 0;
            while (i < known.length()) {
                JSONObject item = known.optJSONObject(i);
                if (item != null && name.equals(item.optString("type"))) {
                    String section = item.optString("name");
                    // Adult sections and names already present are skipped, so existing item lists
                    // are never replaced. New sections start empty.
                    if (!AppState.isAdultContent(section) && !sections.containsKey(section)) {
                        sections.put(section, new ArrayList());
                    }
                }
                i++;
            }
        }
        order(sections, type);
    }

    public static void order(Map sections, ContentType type) {
        JSONArray known = categories;
        if (known == null) return;
        Map ordered = new LinkedHashMap();
        String name = type.name();
        int i = 0;
        while (i < known.length()) {
            JSONObject item = known.optJSONObject(i);
            if (item != null && name.equals(item.optString("type"))) {
                String section = item.optString("name");
                if (sections.containsKey(section)) ordered.put(section, sections.get(section));
            }
            i++;
        }
        // Sections not in the category list follow in their existing order. Re-putting keys that
        // are already there does not move them. Example: sections A, B, X with categories B, A end
        // up as B, A, X.
        ordered.putAll(sections);
        sections.clear();
        sections.putAll(ordered);
    }
}
