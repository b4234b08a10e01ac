// Stand-in for coil.memory.MemoryCache.Builder (readable name memory.MemoryConfigBuilder): sizePercent is maxSizePercent.
package memory;

import android.content.Context;

public final class MemoryConfigBuilder {
    public final Context context;
    public double sizePercent;

    public MemoryConfigBuilder(Context context) {
        this.context = context;
    }

    public coil.memory.MemoryCache build() {
        // An unset sizePercent passes 0.0, replacing the real Builder's memory-based default
        // percent.
        return new coil.memory.MemoryCache.Builder(context).maxSizePercent(sizePercent).build();
    }
}
