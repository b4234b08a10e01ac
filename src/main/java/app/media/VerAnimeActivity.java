/*
 * Plays web video in a full-screen, title-less window that is kept on. The page runs in a WebView,
 * and when the page asks for full screen its view is moved into a separate container set as the
 * content. Leaving that view, by the page or by the back key, restores the WebView and tells the
 * page through the saved callback. The back key first leaves full screen, then steps back through
 * history, then closes the activity.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class VerAnimeActivity extends Activity {

    private WebView web;
    private FrameLayout fullScreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be called before any setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        fullScreenContainer = new FrameLayout(this);

        web = new WebView(this);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The callback is kept so that the page can be told when the view is hidden,
                // either here or in onBackPressed.
                customView = view;
                customViewCallback = callback;

                fullScreenContainer.addView(view, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                setContentView(fullScreenContainer);
            }

            @Override
            public void onHideCustomView() {
                // Guards against a second hide after the back key has already removed the view.
                if (customView == null) return;

                fullScreenContainer.removeView(customView);
                customView = null;
                setContentView(web);

                // The page is told only after the WebView is back as the content.
                if (customViewCallback != null) customViewCallback.onCustomViewHidden();
            }
        });

        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Keep navigation inside this WebView.
                return false;
            }
        });

        setContentView(web);
        web.loadUrl("https://veranimeonline.co/episodio/");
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
        // Does the same as onHideCustomView, so the back key leaves full screen before it
        // navigates or closes.
        if (customView != null) {
            fullScreenContainer.removeView(customView);
            customView = null;
            setContentView(web);

            if (customViewCallback != null) customViewCallback.onCustomViewHidden();

            return;
        }

        if (web != null && web.canGoBack()) web.goBack();
        else super.onBackPressed();
    }
}
