/*
 * handlers.ClickHandler under the name DetailActivity uses for its back button (kind 5).
 */
package handlers;

import android.app.Activity;

public final class ClickDispatcher extends ClickHandler {
    public ClickDispatcher(Activity activity, int kind) {
        super(activity, kind);
    }
}
