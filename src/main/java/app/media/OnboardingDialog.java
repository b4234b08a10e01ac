/*
 * Builds and shows the onboarding dialog on the home screen. It fills a container with one
 * inflated row per entry of a fixed list of ten rows. It then creates the dialog, adds a show
 * listener for window styling and wires the done button to a listener that holds the activity, the
 * dialog and the caller's callback.
 */
package app.media;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.Iterator;
import java.util.List;

public abstract class OnboardingDialog {
    public static final List onboardingRows;

    static {
        // The array order is the order shown on screen; the list is built once when the class
        // loads and is shared by every call to show.
        List rows = r7.i.r0(new OnboardingRow[]{
            new OnboardingRow(R.drawable.ic_live_tv, R.string.onboarding_live_title, R.string.onboarding_live_desc),
            new OnboardingRow(R.drawable.ic_movies, R.string.onboarding_movies_title, R.string.onboarding_movies_desc),
            new OnboardingRow(R.drawable.ic_series, R.string.onboarding_series_title, R.string.onboarding_series_desc),
            new OnboardingRow(R.drawable.ic_shorts, R.string.onboarding_shorts_title, R.string.onboarding_shorts_desc),
            new OnboardingRow(R.drawable.ic_search, R.string.onboarding_search_title, R.string.onboarding_search_desc),
            new OnboardingRow(R.drawable.ic_youtube, R.string.onboarding_youtube_title, R.string.onboarding_youtube_desc),
            new OnboardingRow(R.drawable.ic_adult, R.string.onboarding_adult_title, R.string.onboarding_adult_desc),
            new OnboardingRow(R.drawable.ic_refresh, R.string.onboarding_reload_title, R.string.onboarding_reload_desc),
            new OnboardingRow(R.drawable.ic_logout, R.string.onboarding_logout_title, R.string.onboarding_logout_desc),
            new OnboardingRow(R.drawable.ic_picture_in_picture, R.string.onboarding_pip_title, R.string.onboarding_pip_desc)});
        onboardingRows = rows;
    }

    public static void show(HomeActivity activity, OnboardingCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view is inflated without a parent because the dialog builder attaches it through
        // setView.
        View view = inflater.inflate(R.layout.dialog_onboarding, null);
        LinearLayout rowsContainer = (LinearLayout) view.findViewById(R.id.onboardingRowsContainer);
        Iterator it = onboardingRows.iterator();
        while (it.hasNext()) {
            OnboardingRow row = (OnboardingRow) it.next();
            // Passing the container with attachToRoot false gives the row layout params from the
            // container; addView below then adds each row exactly once.
            View rowView = inflater.inflate(R.layout.item_onboarding_row, rowsContainer, false);
            ((ImageView) rowView.findViewById(R.id.ivOnboardingIcon)).setImageResource(row.iconRes);
            ((TextView) rowView.findViewById(R.id.tvOnboardingTitle)).setText(row.titleRes);
            ((TextView) rowView.findViewById(R.id.tvOnboardingDesc)).setText(row.descRes);
            rowsContainer.addView(rowView);
        }
        Dialog dialog = new g.e(activity).setView(view).a().create();
        e8.i.d(dialog, "create(...)");
        // WindowStyler mode 0 receives the dialog and runs when the dialog first appears.
        dialog.setOnShowListener(new WindowStyler(dialog, 0));
        // The done listener uses mode 1 and carries the callback, so the callback is reached only
        // through this button.
        view.findViewById(R.id.btnOnboardingDone).setOnClickListener(new DialogClickListener(1, activity, dialog, callback));
        // Both listeners are attached before show, so the show listener also fires on the first
        // display.
        dialog.show();
    }
}
