/*
 * Two-argument click listener of the screens' own buttons, the kind picking the action: 9 retries
 * the start screen's network check, and every other kind (4 category grid, 5 detail, 10 playlist)
 * is a back button that closes its screen. ClickDispatcher and ui.ClickHandler are this listener
 * under the names those screens use.
 */
package handlers;

import android.app.Activity;
import android.view.View;

import com.raltetix.myempty.createapk.MainActivity;

public class ClickHandler implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ClickHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 9) {
            ((MainActivity) activity).checkNetworkAndStart();
        } else {
            activity.finish();
        }
    }
}
