/*
 * Holds a profile so that picker.proceed(profile) can run later as a callback.
 */
package l7;

import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Profile;

public class ProceedRunnable implements Runnable { final Picker picker;
    private final Profile profile;
    public ProceedRunnable(Picker picker,Profile profile){this.picker=picker;this.profile=profile;}
    @Override public void run(){ picker.proceed(profile);}
}
