/*
 * Defers picker.forgot(profile, ok) so the recovery flow can continue to the same success action.
 */
package l7;

import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Profile;

public class ForgotRunnable implements Runnable { final Picker picker;
    private final Profile profile;
    private final Runnable ok;
    public ForgotRunnable(Picker picker,Profile profile,Runnable ok){this.picker=picker;this.profile=profile;this.ok=ok;}
    @Override public void run(){ picker.forgot(profile,ok);}
}
