/*
 * Scales a focused view up by 8 percent and raises it 12 px on Z over 150 ms, then reverses both
 * when focus leaves.
 */
package app.media;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).translationZ(hasFocus ? 12f : 0f).setDuration(150).start();
    }
}
