/*
 * Shows Pluto TV (free live channels) in a full-window WebView, as KidsActivity shows YouTube
 * Kids; the back key steps through the page history before it leaves. open() is what ZonaNav and
 * the home call. CanelaActivity and ZonaVixActivity are the same screen on another page (url()).
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ZonaPlutoActivity extends Activity {

    private WebView web;

    public static void open(Activity a) {
        a.startActivity(new Intent(a, ZonaPlutoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        web = new WebView(this);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView.
        web.setWebViewClient(new WebViewClient());

        setContentView(web);
        web.loadUrl(url());
    }

    protected String url() {
        return "https://pluto.tv/";
    }

    @Override
    protected void onPause() {
        if (web != null) {
            web.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (web != null) {
            web.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (web != null) {
            web.stopLoading();
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (web != null && web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
