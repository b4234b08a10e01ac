// Stand-in for org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCRecentKioskExtractor (NewPipe
// extractor, not served): one recent media.ccc.de event.
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

public final class MediaCCCRecentKioskExtractor {
    private final k7.d_2 event;

    public MediaCCCRecentKioskExtractor(k7.d_2 event) {
        this.event = event;
    }

    /** The event's "length" in seconds. */
    public long getDuration() {
        return event.getLong("length", -1);
    }
}
