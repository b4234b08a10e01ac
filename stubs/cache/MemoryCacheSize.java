// Stand-in for coil.transition.CrossfadeTransition.Factory (readable name cache.MemoryCacheSize): holds the real factory.
package cache;

public final class MemoryCacheSize {
    public final coil.transition.CrossfadeTransition.Factory real;

    public MemoryCacheSize(int durationMillis) {
        real = new coil.transition.CrossfadeTransition.Factory(durationMillis);
    }
}
