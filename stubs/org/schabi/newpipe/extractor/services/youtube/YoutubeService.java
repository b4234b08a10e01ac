// Stand-in for org.schabi.newpipe.extractor.services.youtube.YoutubeService (NewPipe extractor, not served): the
// YouTube service and its kiosk creators.
package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public class YoutubeService extends StreamingService {
    public YoutubeService(int id) {
        super(id, "YouTube");
    }

    /**
     * Each creator here returns a plain KioskExtractor, so the six kiosks differ only in URL and
     * id; the library builds a YouTube-specific extractor for each kiosk.
     */
    public static KioskExtractor createTrendingKiosk(YoutubeService service, ListLinkHandlerFactory factory,
            StreamingService streamingService, String url, String id) throws ParsingException {
        return new KioskExtractor(service, factory.fromUrl(url), id);
    }

    public static KioskExtractor createLiveKiosk(YoutubeService service, ListLinkHandlerFactory factory,
            StreamingService streamingService, String url, String id) throws ParsingException {
        return new KioskExtractor(service, factory.fromUrl(url), id);
    }

    public static KioskExtractor createMusicKiosk(YoutubeService service, ListLinkHandlerFactory factory,
            StreamingService streamingService, String url, String id) throws ParsingException {
        return new KioskExtractor(service, factory.fromUrl(url), id);
    }

    public static KioskExtractor createGamingKiosk(YoutubeService service, ListLinkHandlerFactory factory,
            StreamingService streamingService, String url, String id) throws ParsingException {
        return new KioskExtractor(service, factory.fromUrl(url), id);
    }

    public static KioskExtractor createMoviesKiosk(YoutubeService service, ListLinkHandlerFactory factory,
            StreamingService streamingService, String url, String id) throws ParsingException {
        return new KioskExtractor(service, factory.fromUrl(url), id);
    }

    public static KioskExtractor createPodcastsKiosk(YoutubeService service, ListLinkHandlerFactory factory,
            StreamingService streamingService, String url, String id) throws ParsingException {
        return new KioskExtractor(service, factory.fromUrl(url), id);
    }
}
