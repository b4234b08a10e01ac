// Stand-in for okio.Path.Companion.get(File) (readable name storage.DiskCaches): hands the call to the real class.
package storage;

public final class DiskCaches {
    public static okio.Path fromFile(java.io.File file) {
        return okio.Path.get(file);
    }
}
