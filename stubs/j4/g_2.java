// Stand-in for coil.ImageLoaderFactory (R8 name j4.g_2): is the real interface; newImageLoader() is the app's c().
package j4;

public interface g_2 extends coil.ImageLoaderFactory {
    j_2 c();

    @Override
    default coil.ImageLoader newImageLoader() {
        return c().real;
    }
}
