/*
 * Comparator whose mode picks the item type and the key. Modes 0 and 1 compare the media fromAws
 * flag, 2 episode numbers, 3 download names, 4 quality heights and 5 group upload times. Mode 6
 * compares seasons, 7 group names, 8 stream heights, and any other value the negated isVideoOnly
 * flag. Every key goes through h4.a_2.s. Callers must pass objects of the type their mode casts
 * to, or the cast throws.
 */
package app.media;

import com.raltetix.myempty.createapk.HomeItem;
import com.raltetix.myempty.createapk.SeriesEpisode;

import java.util.Comparator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.schabi.newpipe.extractor.stream.VideoStream;

public final class ItemComparator implements Comparator {
    public final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 0:
                // Modes 0, 1, 3, 4, 5, 8 and the default pass b's key first, the reverse of modes
                // 2, 6 and 7, so they order in the opposite direction from those.
                MediaItem rightItem = (MediaItem) b;
                MediaItem leftItem = (MediaItem) a;
                return h4.a_2.s(rightItem.getFromAws(), leftItem.getFromAws());
            case 1:
                MediaItem rightMedia = (MediaItem) b;
                MediaItem leftMedia = (MediaItem) a;
                return h4.a_2.s(rightMedia.getFromAws(), leftMedia.getFromAws());
            case 2:
                SeriesEpisode leftEpisode = (SeriesEpisode) a;
                SeriesEpisode rightEpisode = (SeriesEpisode) b;
                return h4.a_2.s(leftEpisode.getEpisodeNum(), rightEpisode.getEpisodeNum());
            case 3:
                DownloadItem rightDownload = (DownloadItem) b;
                // Both names are lowercased with Locale.ROOT, so letter case and device language
                // never change the order.
                String rightName = rightDownload.name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(rightName, "toLowerCase(...)");
                DownloadItem leftDownload = (DownloadItem) a;
                String leftName = leftDownload.name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(leftName, "toLowerCase(...)");
                return h4.a_2.s(rightName, leftName);
            case 4:
                QualityChoice rightQuality = (QualityChoice) b;
                QualityChoice leftQuality = (QualityChoice) a;
                return h4.a_2.s(rightQuality.height, leftQuality.height);
            case 5:
                HomeItem.SeriesGroup rightGroup = (HomeItem.SeriesGroup) b;
                HomeItem.SeriesGroup leftGroup = (HomeItem.SeriesGroup) a;
                return h4.a_2.s(rightGroup.getUploadedAt(), leftGroup.getUploadedAt());
            case 6:
                SeriesEpisode firstEpisode = (SeriesEpisode) a;
                SeriesEpisode secondEpisode = (SeriesEpisode) b;
                return h4.a_2.s(firstEpisode.getSeason(), secondEpisode.getSeason());
            case 7:
                HomeItem.SeriesGroup firstGroup = (HomeItem.SeriesGroup) a;
                HomeItem.SeriesGroup secondGroup = (HomeItem.SeriesGroup) b;
                return h4.a_2.s(firstGroup.getName(), secondGroup.getName());
            case 8:
                VideoStream rightStream = (VideoStream) b;
                VideoStream leftStream = (VideoStream) a;
                return h4.a_2.s(rightStream.getHeight(), leftStream.getHeight());
            default:
                VideoStream secondStream = (VideoStream) b;
                VideoStream firstStream = (VideoStream) a;
                // The flags are negated, so a stream that is not video-only supplies the true key.
                return h4.a_2.s(!secondStream.isVideoOnly(), !firstStream.isVideoOnly());
        }
    }
}
