/*
 * Default follow-up of a PIN prompt with no follow-up of its own: posts a RenderRunnable to the
 * picker's overlay, so the list is redrawn once the prompt has closed.
 */
package l7;

import app.media.ZonaProfiles.Picker;

public class RenderTrigger implements Runnable { final Picker picker;
    public RenderTrigger(Picker picker){this.picker=picker;}
    @Override public void run(){ picker.overlay.post(new RenderRunnable(this)); }
}
