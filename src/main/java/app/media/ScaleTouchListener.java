/*
 * Scales a pressed card down to 95 percent over 100 ms and back when the touch ends or is
 * cancelled. It never consumes the event, so clicks and long clicks still fire.
 */
package app.media;

import android.view.MotionEvent;
import android.view.View;

public final class ScaleTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
        }
        return false;
    }
}
