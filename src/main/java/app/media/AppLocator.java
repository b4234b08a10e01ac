/*
 * Gives the running App, whose adultUnlocked flag is the one adult unlock of the process.
 */
package app.media;

import com.raltetix.myempty.createapk.App;

public final class AppLocator {
    private AppLocator() {
    }

    public static App get() {
        return App.instance;
    }
}
