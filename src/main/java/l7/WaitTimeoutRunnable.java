/*
 * Ends a pending wait by clearing the picker's waiting flag and redrawing, but only if that flag
 * is still set.
 */
package l7;

import app.media.ZonaProfiles.Picker;

public class WaitTimeoutRunnable implements Runnable { final Picker picker;
    public WaitTimeoutRunnable(Picker picker){this.picker=picker;}
    @Override public void run(){ if(picker.waiting){ picker.waiting=false; picker.render(); } }
}
