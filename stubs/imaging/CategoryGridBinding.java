// Stand-in for coil.ImageLoader.Builder (readable name imaging.CategoryGridBinding): its fields; build() as the library's.
package imaging;

import android.content.Context;

import coil.ComponentRegistry;
import coil.EventListener;
import coil.RealImageLoader;
import coil.request.DefaultRequestOptions;
import coil.util.ImageLoaderOptions;

import kotlin.Lazy;

public final class CategoryGridBinding {
    public final Context context;
    /** callFactory: a Lazy of the okhttp3.Call.Factory */
    public Lazy fetcher;
    public Lazy memoryCacheLazy;
    public Lazy diskCacheLazy;
    public request.RequestOptions defaults = new request.RequestOptions(new DefaultRequestOptions());
    public options.ImageOptions settings;

    public CategoryGridBinding(Context context) {
        this.context = context.getApplicationContext();
        ImageLoaderOptions o = new ImageLoaderOptions();
        settings = new options.ImageOptions(o.getAddLastModifiedToFileCacheKey(), o.getNetworkObserverEnabled(),
                o.getRespectCacheHeaders(), o.getBitmapFactoryMaxParallelism(), o.getBitmapFactoryExifOrientationPolicy());
    }

    @SuppressWarnings("unchecked")
    public j4.j_2 build() {
        // Lazies left unset reach RealImageLoader as null; Coil's own build() would supply a
        // default memory cache, disk cache and OkHttpClient.
        return new j4.j_2(new RealImageLoader(context, defaults.real, memoryCacheLazy, diskCacheLazy, fetcher,
                EventListener.Factory.NONE, new ComponentRegistry(), settings.real, null));
    }
}
