// Stand-in for org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeSearchQueryHandlerFactory (NewPipe
// extractor, not served): builds the search handler of a query.
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

public final class YoutubeSearchQueryHandlerFactory {
    private static final YoutubeSearchQueryHandlerFactory INSTANCE = new YoutubeSearchQueryHandlerFactory();

    public static YoutubeSearchQueryHandlerFactory getInstance() {
        return INSTANCE;
    }

    public SearchQueryHandler fromQuery(String query, List<String> contentFilters, String sortFilter)
            throws ParsingException {
        // The content and sort filters are kept in the handler but left out of this URL, unlike
        // NewPipe, whose factory adds a search parameter to the URL for a content filter such as
        // videos.
        String url = "https://www.youtube.com/results?search_query=" + URLEncoder.encode(query, StandardCharsets.UTF_8);
        return new SearchQueryHandler(url, url, query, contentFilters, sortFilter);
    }
}
