/*
 * Pairs a channel list with a list of show groups, with value equality, hashing and toString over
 * both.
 */
package app.media;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.HomeItem;

import java.util.List;

public final class Catalog {
    /**
     * equals, hashCode and toString call only Object methods on both lists.
     */
    public final List<Channel> channels;
    public final List<HomeItem.SeriesGroup> showGroups;

    /**
     * Neither list is null-checked here, but equals and hashCode call methods on both, so both
     * must be non-null.
     */
    public Catalog(List<Channel> channels, List<HomeItem.SeriesGroup> showGroups) {
        this.channels = channels;
        this.showGroups = showGroups;
    }

    /** The channels under the name the first load reads (MainLoadTask: content.items). */
    public final List<Channel> getItems() {
        return this.channels;
    }

    /** The show groups under the name the first load reads (MainLoadTask: content.categories). */
    public final List<HomeItem.SeriesGroup> getCategories() {
        return this.showGroups;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof Catalog) {
                Catalog other = (Catalog) object;
                if (this.channels.equals(other.channels) && this.showGroups.equals(other.showGroups)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.showGroups.hashCode() + this.channels.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Catalog(channels=" + this.channels + ", showGroups=" + this.showGroups + ")";
    }
}
