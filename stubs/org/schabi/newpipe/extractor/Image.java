// Stand-in for org.schabi.newpipe.extractor.Image (NewPipe extractor, not served): one thumbnail.
package org.schabi.newpipe.extractor;

public final class Image {
    private final String url;
    private final int height;
    private final int width;

    /**
     * Takes and keeps no estimated resolution level, unlike the extractor's Image.
     */
    public Image(String url, int height, int width) {
        this.url = url;
        this.height = height;
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
