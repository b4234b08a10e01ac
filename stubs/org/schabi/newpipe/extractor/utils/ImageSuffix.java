// Stand-in for org.schabi.newpipe.extractor.utils.ImageSuffix (NewPipe extractor, not served): a thumbnail file
// suffix with its size.
package org.schabi.newpipe.extractor.utils;

public final class ImageSuffix {
    private final String suffix;
    private final int height;
    private final int width;

    public ImageSuffix(String suffix, int height, int width) {
        this.suffix = suffix;
        this.height = height;
        this.width = width;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
