/*
 * Maps one value per call for many YouTube extractors, with caseIndex choosing among thirty
 * conversions. Most are static mappers on the comments, channel, channel tab, music search,
 * playlist, stream, stream item and lockup extractors. One builds images from a thumbnails array,
 * and one is a plain cast to String. Each case fixes its input type, so a mismatched input throws
 * ClassCastException.
 */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.time.LocalDate;
import java.util.function.Function;

import k7.b_2;

import org.schabi.newpipe.extractor.services.youtube.YoutubeChannelHelper;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/* Shared lambda: caseIndex selects the mapping to apply. */
public final class YoutubeInfoItemFunction implements Function {

    public final int caseIndex;

    public YoutubeInfoItemFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return YoutubeCommentsEUVMInfoItemExtractor.mapCommentEntity((k7.d_2) obj);
            case 1:
                return YoutubeCommentsEUVMInfoItemExtractor.mapAuthorObject((k7.d_2) obj);
            case 2:
                // Case 2 calls into the nested MultiChannelImageViewModel type instead of the
                // outer lockup extractor.
                return YoutubeStreamInfoItemLockupExtractor.MultiChannelImageViewModel.mapChannelAvatar((k7.d_2) obj);
            case 3:
                return YoutubeChannelExtractor.mapHeaderTitle((YoutubeChannelHelper.ChannelHeader) obj);
            case 4:
                return YoutubeChannelExtractor.mapTabObject((k7.d_2) obj);
            case 5:
                return YoutubeChannelExtractor.mapHeaderImages((YoutubeChannelHelper.ChannelHeader) obj);
            case 6:
                // The input here is a b_2, not a k7.d_2, so the stream must carry that element
                // type.
                return YoutubeParsingHelper.getImagesFromThumbnailsArray((b_2) obj);
            case 7:
                // Class.cast throws on a non-String and passes null through, so this case checks
                // and narrows the type in one step.
                return (String) String.class.cast(obj);
            case 8:
                return YoutubeChannelTabExtractor.mapTabRenderer((k7.d_2) obj);
            case 9:
                return YoutubeChannelTabExtractor.mapTabContent((k7.d_2) obj);
            case 10:
                return YoutubeCommentsExtractor.mapCommentRenderer((k7.d_2) obj);
            case 11:
                return YoutubeMusicSearchExtractor.mapShelfContents((k7.d_2) obj);
            case 12:
                return YoutubeMusicSearchExtractor.mapItemSection((k7.d_2) obj);
            case 13:
                return YoutubeMusicSearchExtractor.mapContinuation((k7.d_2) obj);
            case 14:
                return YoutubePlaylistExtractor.mapPlaylistRenderer((k7.d_2) obj);
            case 15:
                return YoutubePlaylistExtractor.mapVideoListItem((k7.d_2) obj);
            case 16:
                return YoutubeStreamExtractor.mapFormatObject((k7.d_2) obj);
            case 17:
                return YoutubeStreamExtractor.mapCaptionTrack((k7.d_2) obj);
            case 18:
                // Case 18 is the only one that takes a java.time.LocalDate.
                return YoutubeStreamExtractor.mapDate((LocalDate) obj);
            case 19:
                return YoutubeStreamExtractor.mapMetadataRow((k7.d_2) obj);
            case 20:
                return YoutubeStreamExtractor.mapRelatedItem((k7.d_2) obj);
            case 21:
                return YoutubeStreamExtractor.mapVideoDetails((k7.d_2) obj);
            case 22:
                return YoutubeStreamExtractor.mapEngagementPanel((k7.d_2) obj);
            case 23:
                return YoutubeStreamExtractor.mapChapterObject((k7.d_2) obj);
            case 24:
                return YoutubeStreamInfoItemExtractor.mapBadge((k7.d_2) obj);
            case 25:
                return YoutubeStreamInfoItemExtractor.mapOverlay((k7.d_2) obj);
            case 26:
                return YoutubeStreamInfoItemExtractor.mapTimeStatus((k7.d_2) obj);
            case 27:
                return YoutubeStreamInfoItemLockupExtractor.mapContentImage((k7.d_2) obj);
            case 28:
                return YoutubeStreamInfoItemLockupExtractor.mapMetadataRows((k7.d_2) obj);
            default:
                // Any index from 29 up, or negative, maps an overlay badge.
                return YoutubeStreamInfoItemLockupExtractor.mapOverlayBadge((k7.d_2) obj);
        }
    }
}
