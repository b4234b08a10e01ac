/*
 * Draws a focus ring and zoom on a view as it gains or loses focus.
 */
package l7;

import static app.media.ZonaProfiles.dp;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.media.ZonaProfiles.Picker;

public class FocusRingListener implements View.OnFocusChangeListener { final Picker picker;
    private final View ring;
    public FocusRingListener(Picker picker,View ring){this.picker=picker;this.ring=ring;}
    /**
     * On focus the separate ring view gets a transparent oval with a 3dp white outline; on blur
     * its background becomes null and the ring disappears. The view itself scales to 1.1 or back
     * to 1 over 120 ms.
     */
    @Override public void onFocusChange(View v,boolean f){ GradientDrawable r=null; if(f){ r=new GradientDrawable(); r.setShape(GradientDrawable.OVAL); r.setColor(0); r.setStroke(dp(picker.a,3),0xFFFFFFFF);} ring.setBackground(r); v.animate().scaleX(f?1.1f:1f).scaleY(f?1.1f:1f).setDuration(120).start(); }
}
