// Stand-in for coil.util.ImageLoaderOptions (readable name options.ImageOptions): its fields plus the real, final options.
package options;

import coil.decode.ExifOrientationPolicy;
import coil.util.ImageLoaderOptions;

public final class ImageOptions {
    /** addLastModifiedToFileCacheKey */
    public final boolean enabled;
    /** networkObserverEnabled */
    public final boolean strict;
    /** bitmapFactoryMaxParallelism */
    public final int level;
    /** bitmapFactoryExifOrientationPolicy */
    public final ExifOrientationPolicy policy;
    public final ImageLoaderOptions real;

    public ImageOptions(boolean enabled, boolean strict, boolean respectCacheHeaders, int level, ExifOrientationPolicy policy) {
        this.enabled = enabled;
        this.strict = strict;
        this.level = level;
        this.policy = policy;
        // respectCacheHeaders has no field of its own here; it is kept only in real.
        real = new ImageLoaderOptions(enabled, strict, respectCacheHeaders, level, policy);
    }
}
