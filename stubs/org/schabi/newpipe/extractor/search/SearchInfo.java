// Stand-in for org.schabi.newpipe.extractor.search.SearchInfo (NewPipe extractor, not served): search results, asked
// from the stand-in server (GET /extractor/search, see StreamingService).
package org.schabi.newpipe.extractor.search;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class SearchInfo extends ListInfo {
    private final String searchString;

    private SearchInfo(SearchQueryHandler query, List<InfoItem> items, Page nextPage) {
        // Uses the search text as the list's name too; the library's SearchInfo names every result
        // list "Search".
        super(query.getSearchString(), query.getUrl(), query.getSearchString(), items, nextPage);
        this.searchString = query.getSearchString();
    }

    public static SearchInfo getInfo(StreamingService service, SearchQueryHandler query)
            throws IOException, ExtractionException {
        k7.d_2 o = service.fetch(query.getUrl(), "/extractor/search", "q", query.getSearchString(),
                "filter", String.join(",", query.getContentFilters()), "sp", queryParameter(query.getUrl(), "sp"));
        String next = o.getString("nextPage");
        return new SearchInfo(query, JsonUtils.toInfoItems(o.getArray("relatedItems")),
                next == null ? null : new Page(query.getUrl(), next));
    }

    /** The URL-decoded value of a query parameter, "" when absent. */
    private static String queryParameter(String url, String name) {
        String query = URI.create(url).getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    public String getSearchString() {
        return searchString;
    }
}
