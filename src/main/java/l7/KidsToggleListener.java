/*
 * Flips the shared kids flag and repaints the label.
 */
package l7;

import android.view.View;

import app.media.ZonaProfiles.Picker;

public class KidsToggleListener implements View.OnClickListener { final Picker picker;
    private final boolean[] kids;
    private final Runnable paintKids;
    public KidsToggleListener(Picker picker,boolean[] kids,Runnable paintKids){this.picker=picker;this.kids=kids;this.paintKids=paintKids;}
    /**
     * The flag lives in an array so that ProfileFieldsApplier reads the same value later.
     */
    @Override public void onClick(View v){ kids[0]=!kids[0]; paintKids.run(); }
}
