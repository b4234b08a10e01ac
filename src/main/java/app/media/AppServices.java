/*
 * Called by RemoteConfig before it asks for the Firebase apps; what it prepared is not in the first
 * commit, and nothing it does is needed for that question.
 */
package app.media;

public final class AppServices {
    private AppServices() {
    }

    public static void prepare() {
    }
}
