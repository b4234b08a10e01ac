// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.ItagInfo (NewPipe extractor, not served):
// a stream URL with its YouTube format.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.services.youtube.ItagItem;

public final class ItagInfo {
    private final String content;
    private final ItagItem itagItem;

    public ItagInfo(String content, ItagItem itagItem) {
        this.content = content;
        this.itagItem = itagItem;
    }

    public String getContent() {
        return content;
    }

    public ItagItem getItagItem() {
        return itagItem;
    }
}
