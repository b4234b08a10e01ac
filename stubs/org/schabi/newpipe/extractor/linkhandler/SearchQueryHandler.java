// Stand-in for org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler (NewPipe extractor, not served): a search
// (its results URL, the searched text and its filters).
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public class SearchQueryHandler extends ListLinkHandler {
    private final String searchString;

    public SearchQueryHandler(String originalUrl, String url, String searchString, List<String> contentFilters,
            String sortFilter) {
        super(originalUrl, url, contentFilters, sortFilter);
        this.searchString = searchString;
    }

    public String getSearchString() {
        return searchString;
    }
}
