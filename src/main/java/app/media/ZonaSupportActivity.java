/*
 * Shows the contact section of the support portal in a full-screen WebView and releases the
 * WebView when the activity is destroyed.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ZonaSupportActivity extends Activity {
    private WebView web;

    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        WebView view = new WebView(this);
        web = view;
        // A plain WebViewClient keeps link navigation inside this WebView.
        view.setWebViewClient(new WebViewClient());
        WebSettings settings = view.getSettings();
        // File and content access are turned off, so pages cannot read files or content-provider
        // URIs.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        setContentView(view);
        view.loadUrl("https://media.example/portal.php#contacto");
    }

    /**
     * Destroys the WebView before super.onDestroy to free its native resources.
     */
    @Override public void onDestroy() {
        WebView view = web;
        if (view != null) {
            view.destroy();
        }
        super.onDestroy();
    }
}
