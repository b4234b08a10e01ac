/*
 * Starts the support activity by its class name and shows a toast if that fails.
 */
package l7;

import android.content.Intent;
import android.widget.Toast;

import app.media.ZonaProfiles.Picker;

/** Opens the support screen. */
public class OpenSupportRunnable implements Runnable { final Picker picker;
    public OpenSupportRunnable(Picker picker){this.picker=picker;}
    /**
     * Any Throwable, such as a missing activity, is caught and becomes a short toast instead of a
     * crash.
     */
    @Override public void run(){ try { picker.a.startActivity(new Intent().setClassName(picker.a,"app.media.ZonaSupportActivity")); } catch(Throwable t){ Toast.makeText(picker.a,"No se pudo abrir soporte",Toast.LENGTH_SHORT).show(); } }
}
