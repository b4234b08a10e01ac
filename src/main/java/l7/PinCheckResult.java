/*
 * Checks an entered PIN against a profile and keeps a per-user, per-profile failure counter and
 * timed lockout in preferences. It returns null on success and otherwise the message to show.
 */
package l7;

import static app.media.ZonaProfiles.checkPin;
import static app.media.ZonaProfiles.prefs;
import static app.media.ZonaProfiles.user;

import android.content.SharedPreferences;

import app.media.ZonaProfiles.PinResult;
import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Profile;

public class PinCheckResult implements PinResult { final Picker picker;
    private final Profile profile;
    private final Runnable ok;
    public PinCheckResult(Picker picker,Profile profile,Runnable ok){this.picker=picker;this.profile=profile;this.ok=ok;}
    @Override public String done(String pin){
        // The "lock_" key holds the lockout end time in epoch milliseconds and the "fail_" key
        // holds the count of wrong attempts. PinResetConfirmListener clears these same keys.
        String u=user(picker.a), ck="lock_"+u+"_"+profile.id, fk="fail_"+u+"_"+profile.id;
        long until=prefs(picker.a).getLong(ck,0), now=System.currentTimeMillis();
        // Seconds left are rounded up: 12,300 ms gives 12+1 = 13. While locked, the PIN is not
        // checked and the counter does not change.
        if(now<until) return "Espera "+((until-now)/1000+1)+" segundos";
        // A correct PIN clears both the lockout and the counter before ok runs. On the fifth wrong
        // entry the counter resets to 0, so counting starts again at 1 once the lock expires.
        if(checkPin(profile.pin,pin)){ prefs(picker.a).edit().remove(ck).remove(fk).apply(); ok.run(); return null; }
        // five wrong PINs lock the profile for 30 seconds
        else { int f=prefs(picker.a).getInt(fk,0)+1; SharedPreferences.Editor ed=prefs(picker.a).edit().putInt(fk,f); if(f>=5) ed.putLong(ck,now+30000).putInt(fk,0); ed.apply(); return f>=5?"Demasiados intentos. Espera 30 segundos.":"PIN incorrecto"; }
    }
}
