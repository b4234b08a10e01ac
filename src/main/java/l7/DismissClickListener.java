/*
 * Closes the given dialog on any click; the picker is not used.
 */
package l7;

import android.app.Dialog;
import android.view.View;

import app.media.ZonaProfiles.Picker;

public class DismissClickListener implements View.OnClickListener { final Picker picker;
    private final Dialog dialog;
    public DismissClickListener(Picker picker,Dialog dialog){this.picker=picker;this.dialog=dialog;}
    @Override public void onClick(View v){dialog.dismiss();}
}
