/*
 * Draws the kids toggle's label from the shared flag.
 */
package l7;

import android.widget.TextView;

import app.media.ZonaProfiles.Picker;

public class KidsLabelUpdater implements Runnable { final Picker picker;
    private final TextView kidsButton;
    private final boolean[] kids;
    public KidsLabelUpdater(Picker picker,TextView kidsButton,boolean[] kids){this.picker=picker;this.kidsButton=kidsButton;this.kids=kids;}
    /**
     * On shows a check in green; off shows a circle in white.
     */
    @Override public void run(){ kidsButton.setText(kids[0]?"✓  Perfil infantil (oculta +18)":"○  Perfil infantil (oculta +18)"); kidsButton.setTextColor(kids[0]?0xFF6FCF97:0xFFFFFFFF); }
}
