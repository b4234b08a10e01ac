/*
 * Delivers the fetched id list to the caller's Done callback; ZonaTop$2 posts it to the main
 * looper.
 */
package app.media;

import java.util.ArrayList;

class ZonaTop$2$1 implements Runnable {
    final ZonaTop$2 outer;
    private final ZonaTop.Done done;
    private final ArrayList ids;

    ZonaTop$2$1(ZonaTop$2 outer, ZonaTop.Done done, ArrayList ids) {
        this.outer = outer;
        this.done = done;
        this.ids = ids;
    }

    @Override public void run() {
        // The list may be empty but is never null.
        done.top(ids);
    }
}
