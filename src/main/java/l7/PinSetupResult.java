/*
 * First step of a three-part chain for setting a PIN. This result takes the first entry,
 * PinSetupPostRunnable opens a confirmation pad, and PinConfirmResult compares the two entries and
 * saves.
 */
package l7;

import java.util.ArrayList;

import app.media.ZonaProfiles.PinResult;
import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Profile;

public class PinSetupResult implements PinResult { final Picker picker;
    private final Profile profile;
    private final ArrayList list;
    private final Runnable after;
    public PinSetupResult(Picker picker,Profile profile,ArrayList list,Runnable after){this.picker=picker;this.profile=profile;this.list=list;this.after=after;}
    @Override public String done(final String first){
        // Posting to the decor view opens the confirmation pad only after this done call returns.
        // Returning null lets the first pad accept the entry.
        picker.a.getWindow().getDecorView().post(new PinSetupPostRunnable(this,profile,first,list,after)); return null; /* defer confirm prompt */
    }
}
