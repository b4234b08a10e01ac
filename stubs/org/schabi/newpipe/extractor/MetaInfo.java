// Stand-in for org.schabi.newpipe.extractor.MetaInfo (NewPipe extractor, not served): an info panel's title and text.
package org.schabi.newpipe.extractor;

public final class MetaInfo {
    private final String title;
    private final String content;

    public MetaInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
