// Stand-in for org.schabi.newpipe.extractor.playlist.PlaylistInfo (NewPipe extractor, not served): a playlist page by
// page, asked from the stand-in server (GET /extractor/playlist, see StreamingService).
package org.schabi.newpipe.extractor.playlist;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class PlaylistInfo extends ListInfo {
    private PlaylistInfo(k7.d_2 o, String url) {
        super(o.getString("id"), url, o.getString("name", ""), JsonUtils.toInfoItems(o.getArray("relatedItems")),
                nextPage(o, url));
    }

    private static Page nextPage(k7.d_2 o, String url) {
        String next = o.getString("nextPage");
        return next == null ? null : new Page(url, next);
    }

    public static PlaylistInfo getInfo(String url) throws IOException, ExtractionException {
        // Always asks the YouTube service; the library's one-argument getInfo picks the service
        // that matches the URL.
        return getInfo(ServiceList.YouTube, url);
    }

    public static PlaylistInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        return new PlaylistInfo(service.fetch(url, "/extractor/playlist", "url", url), url);
    }

    public static ListExtractor.InfoItemsPage getMoreItems(StreamingService service, String url, Page page)
            throws IOException, ExtractionException {
        k7.d_2 o = service.fetch(url, "/extractor/playlist", "url", url, "page", page.getId());
        return new ListExtractor.InfoItemsPage(JsonUtils.toInfoItems(o.getArray("relatedItems")), nextPage(o, url));
    }
}
