/*
 * Creates the first admin profile from the typed name and the chosen avatar, then asks for its
 * PIN.
 */
package l7;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Profile;

public class AdminCreateClickListener implements View.OnClickListener { final Picker picker;
    private final EditText name;
    private final int[] chosen;
    public AdminCreateClickListener(Picker picker,EditText name,int[] chosen){this.picker=picker;this.name=name;this.chosen=chosen;}
    @Override public void onClick(View v){
        String n=name.getText().toString().trim();
        // A name that is blank after trimming stops creation, marks the field with an error and
        // moves focus to it.
        if(n.isEmpty()){name.setError("Escribe tu nombre");name.requestFocus();return;}
        // The id is "admin" followed by the current epoch milliseconds. The avatar comes from the
        // chosen array that the avatar grid shares.
        Profile p=new Profile(); p.id="admin"+System.currentTimeMillis(); p.name=n; p.avatar=chosen[0]; p.admin=true;
        ArrayList<Profile> nl=new ArrayList<Profile>();
        // A new empty list is passed instead of the stored one. AdminCreatedRunnable runs as the
        // final callback.
        picker.newPin(p,nl,"Crea tu PIN de administrador",new AdminCreatedRunnable(this));
    }
}
