/*
 * Finishes PIN setup. A matching second entry is hashed into the profile, the profile is written
 * back into the list, the list is saved, and the after callback runs.
 */
package l7;

import static app.media.ZonaProfiles.hashPin;
import static app.media.ZonaProfiles.replace;
import static app.media.ZonaProfiles.save;

import android.widget.Toast;

import java.util.ArrayList;

import app.media.ZonaProfiles.PinResult;
import app.media.ZonaProfiles.Profile;

class PinConfirmResult implements PinResult { final PinSetupPostRunnable outer;
    private final String first;
    private final Profile profile;
    private final ArrayList list;
    private final Runnable after;
    PinConfirmResult(PinSetupPostRunnable outer,String first,Profile profile,ArrayList list,Runnable after){this.outer=outer;this.first=first;this.profile=profile;this.list=list;this.after=after;}
    /**
     * A mismatch or a failed hash returns an error and leaves the profile's stored PIN unchanged.
     * The pin is set before replace and save so that the saved entry carries the new hash.
     * outer.outer reaches the picker through PinSetupPostRunnable and PinSetupResult.
     */
    @Override public String done(String second){ if(!second.equals(first)) return "Los PIN no coinciden"; try{ profile.pin=hashPin(first);}catch(Exception e){return "No se pudo guardar";} replace(list,profile); save(outer.outer.picker.a,list); Toast.makeText(outer.outer.picker.a,"✓ PIN guardado",Toast.LENGTH_SHORT).show(); after.run(); return null; }
}
