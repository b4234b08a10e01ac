/*
 * Handles clicks in AdultActivity. Mode 0 closes the screen. Any other mode toggles the search
 * field between shown and hidden, moving focus and the search button's down-focus target to match.
 */
package app.media;

import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.vpn.R;
import views.ActivityBinding;

public final class AdultClickListener implements View.OnClickListener {
    public final int mode;
    public final AdultActivity activity;

    public AdultClickListener(AdultActivity adultActivity, int mode) {
        this.mode = mode;
        this.activity = adultActivity;
    }

    @Override
    public final void onClick(View view) {
        AdultActivity adultActivity = this.activity;
        switch (this.mode) {
            case 0:
                int defaultIndex = AdultActivity.DEFAULT_INDEX;
                adultActivity.finish();
                return;
            default:
                ActivityBinding activityBinding = adultActivity.binding;
                // Every binding access fails at throw null when the binding is null, so this
                // handler must only run after the activity has set it.
                if (activityBinding == null) {
                    e8.i.h("binding");
                    throw null;
                }
                // z is true when the search layout is not visible (visibility other than 0), so
                // the click shows it; otherwise the click hides it with 8.
                boolean z = ((TextInputLayout) activityBinding.searchLayout).getVisibility() != 0;
                ActivityBinding activityBinding2 = adultActivity.binding;
                if (activityBinding2 == null) {
                    e8.i.h("binding");
                    throw null;
                }
                ((TextInputLayout) activityBinding2.searchLayout).setVisibility(z ? 0 : 8);
                ActivityBinding activityBinding3 = adultActivity.binding;
                if (activityBinding3 == null) {
                    e8.i.h("binding");
                    throw null;
                }
                ((ImageButton) activityBinding3.searchButton).setNextFocusDownId(z ? R.id.etAdultSearch : R.id.rvAdult);
                // Opening the search moves focus into the input and stops there, leaving its text
                // untouched.
                if (z) {
                    ActivityBinding activityBinding4 = adultActivity.binding;
                    if (activityBinding4 != null) {
                        ((TextInputEditText) activityBinding4.searchInput).requestFocus();
                        return;
                    } else {
                        e8.i.h("binding");
                        throw null;
                    }
                }
                ActivityBinding activityBinding5 = adultActivity.binding;
                if (activityBinding5 == null) {
                    e8.i.h("binding");
                    throw null;
                }
                // Closing the search clears the typed text, skipping a null Editable, and returns
                // focus to the search button.
                Editable text = ((TextInputEditText) activityBinding5.searchInput).getText();
                if (text != null) {
                    text.clear();
                }
                ActivityBinding activityBinding6 = adultActivity.binding;
                if (activityBinding6 != null) {
                    ((ImageButton) activityBinding6.searchButton).requestFocus();
                    return;
                } else {
                    e8.i.h("binding");
                    throw null;
                }
        }
    }
}
