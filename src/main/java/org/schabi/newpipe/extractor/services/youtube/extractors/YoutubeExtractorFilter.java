/*
 * Filters values in YouTube extraction pipelines with one of thirty checks chosen by caseIndex.
 * Most call static helpers on the channel, channel tab, comments, lockup, music search, playlist,
 * stream and stream item extractors. The rest are inline null tests, an instanceof test and
 * equality with fixed strings. Input types differ per case, so a filter must be applied to values
 * of the kind its case expects.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.util.Objects;
import java.util.function.Predicate;

import org.schabi.newpipe.extractor.InfoItemExtractor;

/* Shared lambda: caseIndex selects the check to apply. */
public final class YoutubeExtractorFilter implements Predicate {

    public final int caseIndex;

    public YoutubeExtractorFilter(int i) {
        this.caseIndex = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Cases 0, 6 and 18 reject only null. The cast throws on a non-null value of
                // another type, while null passes the cast and gives false.
                return Objects.nonNull((ItagInfo) obj);
            case 1:
                return YoutubeChannelExtractor.isTabRenderer((k7.d_2) obj);
            case 2:
                // Unlike a cast, isInstance never throws: any non-String, null included, gives
                // false.
                return String.class.isInstance(obj);
            case 3:
                return YoutubeChannelTabExtractor.hasTabRenderer((k7.d_2) obj);
            case 4:
                return YoutubeChannelTabExtractor.isSelectedTab((k7.d_2) obj);
            case 5:
                return YoutubeChannelTabExtractor.hasTabContent((k7.d_2) obj);
            case 6:
                return Objects.nonNull((k7.d_2) obj);
            case 7:
                return YoutubeCommentsExtractor.isCommentRenderer((k7.d_2) obj);
            case 8:
                return YoutubeMixOrPlaylistLockupInfoItemExtractor.hasThumbnailOverlay((k7.d_2) obj);
            case 9:
                return YoutubeMixOrPlaylistLockupInfoItemExtractor.hasMetadataRow((k7.d_2) obj);
            case 10:
                return YoutubeMusicSearchExtractor.hasShelf((k7.d_2) obj);
            case 11:
                return YoutubeMusicSearchExtractor.hasItemSection((k7.d_2) obj);
            case 12:
                return YoutubePlaylistExtractor.hasPlaylistRenderer((k7.d_2) obj);
            case 13:
                return YoutubePlaylistExtractor.hasVideoRenderer((k7.d_2) obj);
            case 14:
                return YoutubePlaylistExtractor.hasContinuation((k7.d_2) obj);
            case 15:
                return YoutubePlaylistExtractor.hasSidebarRenderer((k7.d_2) obj);
            case 16:
                return YoutubeStreamExtractor.hasFormatUrl((k7.d_2) obj);
            case 17:
                return YoutubeStreamExtractor.hasCaptionTrack((k7.d_2) obj);
            case 18:
                return Objects.nonNull((InfoItemExtractor) obj);
            case 19:
                return YoutubeStreamExtractor.hasMetadataRow((k7.d_2) obj);
            case 20:
                return YoutubeStreamExtractor.hasEngagementPanel((k7.d_2) obj);
            case 21:
                return YoutubeStreamExtractor.isValidValue((String) obj);
            case 22:
                // Putting the constant first makes equals return false for null instead of
                // throwing; cases 28 and 29 use the same form.
                return "BADGE_STYLE_TYPE_MEMBERS_ONLY".equals((String) obj);
            case 23:
                return YoutubeStreamInfoItemExtractor.hasBadge((k7.d_2) obj);
            case 24:
                return YoutubeStreamInfoItemExtractor.isLiveStyle((String) obj);
            case 25:
                return YoutubeStreamInfoItemExtractor.hasOverlay((k7.d_2) obj);
            case 26:
                return YoutubeStreamInfoItemExtractor.hasTimeStatus((k7.d_2) obj);
            case 27:
                return YoutubeStreamInfoItemLockupExtractor.hasBadge((k7.d_2) obj);
            case 28:
                return "BADGE_MEMBERS_ONLY".equals((String) obj);
            default:
                // Any index from 29 up, or negative, tests for the exact, case-sensitive string
                // LIVE, so "live" gives false.
                return "LIVE".equals((String) obj);
        }
    }
}
