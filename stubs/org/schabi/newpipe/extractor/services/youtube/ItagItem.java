// Stand-in for org.schabi.newpipe.extractor.services.youtube.ItagItem (NewPipe extractor, not served): a YouTube
// format number and its kind.
package org.schabi.newpipe.extractor.services.youtube;

public final class ItagItem {
    private final int id;
    private final ItagType itagType;

    public ItagItem(int id, ItagType itagType) {
        this.id = id;
        this.itagType = itagType;
    }

    public int getId() {
        return id;
    }

    public ItagType getItagType() {
        return itagType;
    }

    public enum ItagType {
        AUDIO,
        VIDEO,
        VIDEO_ONLY
    }
}
