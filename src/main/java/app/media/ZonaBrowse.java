/*
 * Turns taps on browse tiles and text from the search box into YouTube item lists. `click` routes
 * on the tile's tag. It opens the live-channel country chooser, kids mode or the playlist-link
 * dialog, or otherwise writes the tag into the search box through `search`. `items` resolves a
 * query in a fixed order: kids content, then the cache, then a playlist link, then a "zonalive:"
 * live search, then an ordinary search. `group` labels results from the same box text, using the
 * same kids and playlist checks as `items`.
 */
package app.media;

import android.app.AlertDialog;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.raltetix.myempty.createapk.YoutubeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public final class ZonaBrowse {
    /**
     * The tag is cast to String, so each tile must carry a String tag. Any tag other than the
     * three markers, including null, goes straight to `search` as search text.
     */
    public static void click(YoutubeActivity activity, View view) {
        String query = (String) view.getTag();
        if ("LIVE".equals(query)) {
            countries(activity);
        } else if ("KIDS".equals(query)) {
            ZonaTune.kids(activity);
        } else if ("PLAYLIST".equals(query)) {
            playlistDialog(activity);
        } else {
            search(activity, query);
        }
    }

    public static String group(YoutubeActivity activity) {
        String query = ((EditText) activity.binding.searchInput).getText().toString();
        // Checks run in the same order as in `items`: kids first, then playlist link, so the label
        // matches the branch `items` will take.
        if (ZonaTune.kidsMode(query)) {
            return "YouTube \u00b7 Mundo infantil";
        }
        return playlistUrl(query) != null ? "YouTube \u00b7 Lista de episodios" : "YouTube";
    }

    public static List items(String normalized, SearchQueryHandler handler) throws Exception {
        // Normalizing first means the kids check, the cache lookup and the "zonalive:" prefix test
        // all see the same form of the query.
        normalized = ZonaTune.normalize(normalized);
        if (ZonaTune.kidsMode(normalized)) {
            return ZonaTune.kidsItems(normalized);
        }
        List cached = ZonaTune.cached(normalized);
        if (cached != null) {
            return cached;
        }
        String list = playlistUrl(normalized);
        if (list != null) {
            // The first call returns the playlist's first page of items plus a marker for the next
            // page.
            ListInfo collection = PlaylistInfo.getInfo(ServiceList.YouTube, list);
            List results = new ArrayList(collection.getRelatedItems());
            Page page = collection.getNextPage();
            int attempts = 0;
            // Two limits stop paging: 1000 items, or 20 further page fetches even when pages are
            // small. With 100 items per page, the loop stops after 9 more fetches, when results
            // reach 1000.
            while (Page.isValid(page) && results.size() < 1000 && attempts < 20) {
                // Checked before each network fetch, so a cancelled worker thread stops between
                // pages instead of finishing all of them.
                if (Thread.currentThread().isInterrupted()) throw new CancellationException();
                ListExtractor.InfoItemsPage more = PlaylistInfo.getMoreItems(ServiceList.YouTube, list, page);
                results.addAll(more.getItems());
                page = more.getNextPage();
                attempts++;
            }
            // The last page can overshoot, e.g. 1050 items, so the list is cut to the first 1000.
            return results.size() > 1000 ? results.subList(0, 1000) : results;
        }
        // ZonaBrowseChoice builds this prefix for the country chooser.
        boolean live = normalized.startsWith("zonalive:");
        if (live) {
            String keyword = normalized.substring("zonalive:".length());
            // search results page restricted to live streams
            String url = "https://www.youtube.com/results?search_query=" + Uri.encode(keyword) + "&sp=EgJAAQ%3D%3D";
            // In live mode the caller's handler is replaced, so only the keyword after the prefix
            // is searched.
            handler = new SearchQueryHandler(url, url, keyword, Collections.singletonList("videos"), "");
        }
        SearchInfo results = SearchInfo.getInfo(ServiceList.YouTube, handler);
        List<InfoItem> all = results.getRelatedItems();
        // Ordinary searches return the library's list as is, including channels and playlists.
        if (!live) return all;
        List only = new ArrayList();
        Iterator it = all.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            // Only stream items whose type is LIVE_STREAM are kept. Channels, playlists and
            // recorded videos are dropped.
            if (item instanceof StreamInfoItem && ((StreamInfoItem) item).getStreamType() == StreamType.LIVE_STREAM) {
                only.add(item);
            }
        }
        return only;
    }

    public static void countries(YoutubeActivity activity) {
        ZonaTune.countries(activity);
    }

    public static void playlistDialog(YoutubeActivity activity) {
        EditText input = new EditText(activity);
        input.setHint("https://www.youtube.com/playlist?list=\u2026");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        // The listener gets null countries and the input field, which makes ZonaBrowseChoice take
        // its playlist-link branch.
        new AlertDialog.Builder(activity).setTitle("Episodios en orden").setMessage("Pega el enlace de una lista de YouTube. Se conservar\u00e1 el orden de sus videos disponibles (hasta 1.000), sin mezclar recomendaciones.").setView(input).setPositiveButton("Abrir lista", new ZonaBrowseChoice(activity, null, input)).setNegativeButton("Cancelar", null).show();
    }

    public static String playlistUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!("www.youtube.com".equalsIgnoreCase(host) || "youtube.com".equalsIgnoreCase(host) || "m.youtube.com".equalsIgnoreCase(host) || "youtu.be".equalsIgnoreCase(host))) {
            return null;
        }
        String list = uri.getQueryParameter("list");
        // The id must be 10 to 100 letters, digits, underscores or hyphens. Anything else, or no
        // list parameter at all, gives null.
        if (list == null || !list.matches("[A-Za-z0-9_-]{10,100}")) return null;
        return "https://www.youtube.com/playlist?list=" + list;
    }

    /**
     * Does nothing when the activity has no binding. Otherwise it replaces the box text and drops
     * focus from the box.
     */
    public static void search(YoutubeActivity activity, CharSequence keyword) {
        if (activity.binding != null) {
            EditText input = (EditText) activity.binding.searchInput;
            input.setText(keyword);
            input.clearFocus();
        }
    }
}
