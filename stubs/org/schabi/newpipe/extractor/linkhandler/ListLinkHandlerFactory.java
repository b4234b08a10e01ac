// Stand-in for org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory (NewPipe extractor, not served):
// makes the link handler of a list URL.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.Collections;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public class ListLinkHandlerFactory {
    public ListLinkHandler fromUrl(String url) throws ParsingException {
        if (url == null) {
            throw new ParsingException("Url can't be null");
        }
        return new ListLinkHandler(url, url, Collections.emptyList(), "");
    }
}
