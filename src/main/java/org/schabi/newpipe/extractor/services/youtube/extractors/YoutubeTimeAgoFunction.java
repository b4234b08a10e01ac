/*
 * Maps each k7.d_2 with a captured TimeAgoParser, producing mix playlist items or related streams
 * depending on caseIndex. Every element mapped by one instance is read with the same parser.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.util.function.Function;

import org.schabi.newpipe.extractor.localization.TimeAgoParser;

/* Shared lambda: caseIndex selects the mapping that uses the captured parser. */
public final class YoutubeTimeAgoFunction implements Function {

    public final int caseIndex;

    public final TimeAgoParser timeAgoParser;

    public YoutubeTimeAgoFunction(TimeAgoParser timeAgoParser, int i) {
        this.caseIndex = i;
        // Stored by reference, so any state the parser keeps is shared by every call to apply.
        this.timeAgoParser = timeAgoParser;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return YoutubeMixPlaylistExtractor.mapPlaylistItem(this.timeAgoParser, (k7.d_2) obj);
            default:
                return YoutubeStreamExtractor.mapRelatedStream(this.timeAgoParser, (k7.d_2) obj);
        }
    }
}
