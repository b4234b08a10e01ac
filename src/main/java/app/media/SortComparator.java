/*
 * Chains a primary comparator with a tie-breaker. compare first asks the wrapped base comparator
 * and uses its answer unless it reports a tie (0). On a tie it falls back to a key read from the
 * two items themselves. The kind value fixed at construction decides two things: how base is cast
 * (either another SortComparator, which lets comparators nest, or an ItemComparator) and which key
 * breaks ties (display name, upload time, episode number, channel name, video height or bitrate).
 */
package app.media;

import com.raltetix.myempty.createapk.SeriesEpisode;

import java.util.Comparator;

import org.schabi.newpipe.extractor.stream.VideoStream;

public final class SortComparator implements Comparator {
    /**
     * Selects the branch in compare; any value other than 0 to 6 takes the default bitrate branch.
     */
    public final int kind;
    /**
     * Must be a SortComparator for kinds 0, 2, 5 and the default, and an ItemComparator for kinds
     * 1, 3, 4 and 6; otherwise the cast in compare throws ClassCastException.
     */
    public final Comparator base;

    public SortComparator(int kind, Comparator base) {
        this.kind = kind;
        this.base = base;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0: {
                // Example: if base returns -1, the result is -1 unchanged; only a 0 reaches the
                // name tie-break, which needs both items to be MediaItem instances.
                int result = ((SortComparator) this.base).compare(a, b);
                return result == 0
                        ? h4.a_2.s(((MediaItem) a).getDisplayName(), ((MediaItem) b).getDisplayName())
                        : result;
            }
            case 1: {
                // Upload times are boxed to Long and passed as b then a, the opposite argument
                // order to the name tie-break.
                int result = ((ItemComparator) this.base).compare(a, b);
                return result == 0
                        ? h4.a_2.s(Long.valueOf(((MediaItem) b).getUploadedAt()), Long.valueOf(((MediaItem) a).getUploadedAt()))
                        : result;
            }
            case 2: {
                int result = ((SortComparator) this.base).compare(a, b);
                return result == 0
                        ? h4.a_2.s(((MediaItem) a).getDisplayName(), ((MediaItem) b).getDisplayName())
                        : result;
            }
            case 3: {
                int result = ((ItemComparator) this.base).compare(a, b);
                return result == 0
                        ? h4.a_2.s(Long.valueOf(((MediaItem) b).getUploadedAt()), Long.valueOf(((MediaItem) a).getUploadedAt()))
                        : result;
            }
            case 4: {
                // This tie-break requires SeriesEpisode items, and episode numbers are passed in a
                // then b order.
                int result = ((ItemComparator) this.base).compare(a, b);
                return result == 0
                        ? h4.a_2.s(Integer.valueOf(((SeriesEpisode) a).getEpisodeNum()), Integer.valueOf(((SeriesEpisode) b).getEpisodeNum()))
                        : result;
            }
            case 5: {
                // getChannel() is called on both episodes without a null check, so on a tie an
                // episode with no channel throws here.
                int result = ((SortComparator) this.base).compare(a, b);
                return result == 0
                        ? h4.a_2.s(((SeriesEpisode) a).getChannel().getName(), ((SeriesEpisode) b).getChannel().getName())
                        : result;
            }
            case 6: {
                // Height here, and bitrate in the default branch, are passed b first like the
                // upload-time branches, and both need VideoStream items.
                int result = ((ItemComparator) this.base).compare(a, b);
                return result == 0
                        ? h4.a_2.s(Integer.valueOf(((VideoStream) b).getHeight()), Integer.valueOf(((VideoStream) a).getHeight()))
                        : result;
            }
            default: {
                int result = ((SortComparator) this.base).compare(a, b);
                return result == 0
                        ? h4.a_2.s(Integer.valueOf(((VideoStream) b).getBitrate()), Integer.valueOf(((VideoStream) a).getBitrate()))
                        : result;
            }
        }
    }
}
