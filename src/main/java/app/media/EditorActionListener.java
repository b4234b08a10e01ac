/*
 * Routes keyboard editor actions to one of four activities, chosen by mode. host is cast to that
 * mode's activity type, so a mismatched pair fails with ClassCastException.
 */
package app.media;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.LoginActivity;
import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.YoutubeActivity;
import views.ActivityBinding;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final g.i host;

    public EditorActionListener(g.i activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (this.mode) {
            case 0:
                AdultActivity adultActivity = (AdultActivity) this.host;
                int defaultIndex = AdultActivity.DEFAULT_INDEX;
                // Action ids 3 and 6 are the IME search and done actions. Only these run the
                // filter and report the action handled; any other id returns false so default
                // handling continues.
                if (actionId == 3 || actionId == 6) {
                    ActivityBinding activityBinding = adultActivity.binding;
                    if (activityBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    Editable text = ((TextInputEditText) activityBinding.searchInput).getText();
                    String string = text != null ? text.toString() : null;
                    // A null Editable becomes an empty string, so applyFilter always receives
                    // non-null text.
                    if (string == null) {
                        string = "";
                    }
                    adultActivity.applyFilter(string);
                    return true;
                }
                return false;
            case 1:
                LoginActivity loginActivity = (LoginActivity) this.host;
                int loginIndex = LoginActivity.DEFAULT_INDEX;
                // Login is attempted on every editor action with no id check, and the action is
                // always reported handled.
                loginActivity.attemptLogin();
                return true;
            case 2:
                PlayerActivity playerActivity = (PlayerActivity) this.host;
                int playerIndex = PlayerActivity.DEFAULT_INDEX;
                // The player and YouTube screens use the same search-or-done check as mode 0.
                if (actionId == 3 || actionId == 6) {
                    playerActivity.searchYoutube();
                    return true;
                }
                return false;
            default:
                YoutubeActivity youtubeActivity = (YoutubeActivity) this.host;
                int youtubeIndex = YoutubeActivity.zero;
                if (actionId == 3 || actionId == 6) {
                    youtubeActivity.onSearchClicked();
                    return true;
                }
                return false;
        }
    }
}
