/*
 * Copies the edit form's state into the profile in memory; it does not save.
 */
package l7;

import android.widget.EditText;

import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Profile;

public class ProfileFieldsApplier implements Runnable { final Picker picker;
    private final Profile profile;
    private final EditText name;
    private final int[] chosen;
    private final boolean[] kids;
    public ProfileFieldsApplier(Picker picker,Profile profile,EditText name,int[] chosen,boolean[] kids){this.picker=picker;this.profile=profile;this.name=name;this.chosen=chosen;this.kids=kids;}
    /**
     * The name is trimmed, and kids stays false for an admin profile even when the toggle is on.
     */
    @Override public void run(){ profile.name=name.getText().toString().trim(); profile.avatar=chosen[0]; profile.kids=kids[0]&&!profile.admin; }
}
