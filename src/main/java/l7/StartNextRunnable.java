/*
 * Records the activity in passed, starts picker.next and always finishes the current activity.
 */
package l7;

import static app.media.ZonaProfiles.passed;

import app.media.ZonaProfiles.Picker;

public class StartNextRunnable implements Runnable { final Picker picker;
    public StartNextRunnable(Picker picker){this.picker=picker;}
    /**
     * The finally block finishes the activity even when startActivity throws; the exception still
     * propagates.
     */
    @Override public void run(){ passed.add(picker.a); try { picker.a.startActivity(picker.next); } finally { picker.a.finish(); } }
}
