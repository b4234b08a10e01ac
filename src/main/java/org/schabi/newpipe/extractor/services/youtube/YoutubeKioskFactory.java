/*
 * Creates a kiosk extractor on demand for the YouTube service, with caseIndex choosing trending,
 * live, music, gaming, movies or podcasts. The service and link handler factory are captured when
 * the factory is built. The StreamingService and two strings of createNewKiosk arrive later. All
 * six creators share one static signature and get all five values in the same order.
 */
package org.schabi.newpipe.extractor.services.youtube;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.kiosk.KioskExtractor;
import org.schabi.newpipe.extractor.kiosk.KioskList;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/* Shared lambda: caseIndex selects which kiosk the service creates. */
public final class YoutubeKioskFactory implements KioskList.KioskExtractorFactory {

    public final int caseIndex;

    /**
     * Passed first to every creator; it is held apart from the StreamingService given at call
     * time.
     */
    public final YoutubeService youtubeService;

    public final ListLinkHandlerFactory linkHandlerFactory;

    public YoutubeKioskFactory(YoutubeService youtubeService, ListLinkHandlerFactory listLinkHandlerFactory, int i) {
        this.caseIndex = i;
        this.youtubeService = youtubeService;
        this.linkHandlerFactory = listLinkHandlerFactory;
    }

    @Override
    public final KioskExtractor createNewKiosk(StreamingService streamingService, String str, String str2) throws ParsingException {
        switch (this.caseIndex) {
            case 0:
                return YoutubeService.createTrendingKiosk(this.youtubeService, this.linkHandlerFactory, streamingService, str, str2);
            case 1:
                return YoutubeService.createLiveKiosk(this.youtubeService, this.linkHandlerFactory, streamingService, str, str2);
            case 2:
                return YoutubeService.createMusicKiosk(this.youtubeService, this.linkHandlerFactory, streamingService, str, str2);
            case 3:
                return YoutubeService.createGamingKiosk(this.youtubeService, this.linkHandlerFactory, streamingService, str, str2);
            case 4:
                return YoutubeService.createMoviesKiosk(this.youtubeService, this.linkHandlerFactory, streamingService, str, str2);
            default:
                // Any index from 5 up, or negative, builds the podcasts kiosk, so an unexpected
                // index still yields an extractor rather than an error.
                return YoutubeService.createPodcastsKiosk(this.youtubeService, this.linkHandlerFactory, streamingService, str, str2);
        }
    }
}
