/*
 * Common contract for media entries; ItemComparator modes 0 and 1 sort by the getFromAws flag.
 */
package app.media;

public abstract class MediaItem {
    public abstract long getStableId();

    public abstract String getPosterUrl();

    public abstract String getDisplayName();

    public abstract boolean getFromAws();

    public abstract long getUploadedAt();
}
