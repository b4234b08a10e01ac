/*
 * Opens the second PinPad, which asks the user to type the same PIN again. It hands the first
 * entry, the profile, the list and the after callback on to PinConfirmResult.
 */
package l7;

import java.util.ArrayList;

import app.media.ZonaProfiles.PinPad;
import app.media.ZonaProfiles.Profile;

class PinSetupPostRunnable implements Runnable { final PinSetupResult outer;
    private final Profile profile;
    private final String first;
    private final ArrayList list;
    private final Runnable after;
    PinSetupPostRunnable(PinSetupResult outer,Profile profile,String first,ArrayList list,Runnable after){this.outer=outer;this.profile=profile;this.first=first;this.list=list;this.after=after;}
    /**
     * The confirmation pad is built for the same profile. Its result object receives the first
     * entry so the two can be compared.
     */
    @Override public void run(){ new PinPad(outer.picker.a,"Confirma el PIN","Escríbelo otra vez",profile,new PinConfirmResult(this,first,profile,list,after),null,null); }
}
