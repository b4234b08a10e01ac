// Stand-in for coil.ImageLoader (readable name imageloading.ImageLoaderClient): a j4.j_2 with the readable method name.
package imageloading;

public final class ImageLoaderClient extends j4.j_2 {
    public ImageLoaderClient(coil.ImageLoader real) {
        super(real);
    }

    public coil.request.Disposable enqueue(coil.request.ImageRequest request) {
        return real.enqueue(request);
    }
}
