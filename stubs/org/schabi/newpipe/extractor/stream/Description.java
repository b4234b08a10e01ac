// Stand-in for org.schabi.newpipe.extractor.stream.Description (NewPipe extractor, not served): a text and its kind.
package org.schabi.newpipe.extractor.stream;

public final class Description {
    public static final int HTML = 1;
    public static final int MARKDOWN = 2;
    public static final int PLAIN_TEXT = 3;

    private final String content;
    private final int type;

    public Description(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
