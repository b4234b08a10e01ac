/*
 * Lets a plain Runnable serve as a click listener; the clicked view is ignored.
 */
package l7;

import android.view.View;

import app.media.ZonaProfiles.Picker;

public class ClickForwarder implements View.OnClickListener { final Picker picker;
    private final Runnable click;
    public ClickForwarder(Picker picker,Runnable click){this.picker=picker;this.click=click;}
    @Override public void onClick(View v){ click.run(); }
}
