/*
 * Animates avatar cells as focus moves across the grid.
 */
package l7;

import android.view.View;

class AvatarFocusListener implements View.OnFocusChangeListener { final AvatarGridBuilder builder;
    private final int index;
    private final int[] chosen;
    AvatarFocusListener(AvatarGridBuilder builder,int index,int[] chosen){this.builder=builder;this.index=index;this.chosen=chosen;}
    /**
     * A focused cell zooms to 1.15 over 100 ms. Unfocused cells dim to 0.85 alpha unless they are
     * the chosen avatar, read at the moment focus changes.
     */
    @Override public void onFocusChange(View v,boolean f){ v.animate().scaleX(f?1.15f:1f).scaleY(f?1.15f:1f).setDuration(100).start(); v.setAlpha(f||index==chosen[0]?1f:0.85f); }
}
