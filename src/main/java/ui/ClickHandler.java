/*
 * handlers.ClickHandler under the name PlaylistActivity (back, kind 10) and MainActivity (retry,
 * kind 9) use.
 */
package ui;

import android.app.Activity;

public final class ClickHandler extends handlers.ClickHandler {
    public ClickHandler(Activity activity, int kind) {
        super(activity, kind);
    }
}
