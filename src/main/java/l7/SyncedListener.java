/*
 * Receives the sync outcome and moves the follow-up to the UI thread.
 */
package l7;

import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Synced;

public class SyncedListener implements Synced { final Picker picker;
    private final Runnable fallback;
    public SyncedListener(Picker picker,Runnable fallback){this.picker=picker;this.fallback=fallback;}
    /**
     * runOnUiThread makes sure render touches views only on the UI thread.
     */
    @Override public void done(final boolean changed){ picker.a.runOnUiThread(new SyncedRenderRunnable(this,fallback,changed)); }
}
