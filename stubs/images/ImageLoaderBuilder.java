// Stand-in for coil.disk.DiskCache.Builder (readable name images.ImageLoaderBuilder): its fields, with the library defaults.
package images;

public final class ImageLoaderBuilder {
    public okio.Path directory;
    /** maxSizePercent; used when above 0, else maxSizeBytes */
    public double sizePercent = 0.02;
    public long maxSizeBytes;

    public coil.disk.DiskCache build() {
        coil.disk.DiskCache.Builder builder = new coil.disk.DiskCache.Builder().directory(directory);
        if (sizePercent > 0) builder.maxSizePercent(sizePercent); else builder.maxSizeBytes(maxSizeBytes);
        return builder.build();
    }
}
