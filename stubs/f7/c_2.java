// Stand-in for com.google.firebase.remoteconfig.internal.ConfigCacheClient (R8 name f7.c_2): one cached config
// container (null when nothing is cached).
package f7;

public class c_2 {
    private final e container;

    public c_2(e container) {
        this.container = container;
    }

    /** getBlocking: the cached container, null when there is none. */
    public e c() {
        return container;
    }
}
