/*
 * One-time setup of the video extractor before a YouTube request: hands the client to the shared
 * media state, which registers the app's NewPipeDownloader with NewPipe once.
 */
package app.media;

public final class NewPipeSetup {
    public static final NewPipeSetup INSTANCE = new NewPipeSetup();

    private NewPipeSetup() {
    }

    public final void ensureInitialized(w8.x_2 client) {
        AppState.Companion.getDefaultInstance().initialize(client);
    }
}
