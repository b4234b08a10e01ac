/*
 * Confirms a PIN reset by checking the account password, then lifts any lockout on the profile and
 * starts creating a new PIN.
 */
package l7;

import static app.media.ZonaProfiles.load;
import static app.media.ZonaProfiles.prefs;
import static app.media.ZonaProfiles.user;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Profile;

public class PinResetConfirmListener implements View.OnClickListener { final Picker picker;
    private final String saved;
    private final EditText pw;
    private final TextView err;
    private final Dialog dialog;
    private final Profile profile;
    private final Runnable ok;
    public PinResetConfirmListener(Picker picker,String saved,EditText pw,TextView err,Dialog dialog,Profile profile,Runnable ok){this.picker=picker;this.saved=saved;this.pw=pw;this.err=err;this.dialog=dialog;this.profile=profile;this.ok=ok;}
    /**
     * A wrong password shows an error and clears the field, and the dialog stays open. On success
     * the "lock_" and "fail_" keys used by PinCheckResult are removed, so no old lockout or
     * failure count carries over. newPin then gets a list freshly loaded from storage.
     */
    @Override public void onClick(View v){ if(!saved.equals(pw.getText().toString())){err.setText("Contraseña incorrecta");pw.setText("");return;} dialog.dismiss(); prefs(picker.a).edit().remove("lock_"+user(picker.a)+"_"+profile.id).remove("fail_"+user(picker.a)+"_"+profile.id).apply(); picker.newPin(profile,load(picker.a),"Crea tu PIN nuevo",ok); }
}
