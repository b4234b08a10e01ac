// Stand-in for coil.Coil (readable name imageloading.ImageLoaders): hands the call to the real class.
package imageloading;

public final class ImageLoaders {
    public static ImageLoaderClient imageLoader(android.content.Context context) {
        return new ImageLoaderClient(coil.Coil.imageLoader(context));
    }
}
