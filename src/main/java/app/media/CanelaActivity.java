/*
 * Shows Canela TV (Latin entertainment) in a full-window WebView, as KidsActivity shows YouTube
 * Kids; the back key steps through the page history before it leaves. Callers start it by class.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CanelaActivity extends Activity {

    private WebView web;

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
        web.loadUrl("https://www.canela.tv/");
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
