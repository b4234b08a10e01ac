/*
 * Loads the profile counts, falling back from one source to another, caches a usable result in
 * preferences and then posts it to the UI thread for display.
 */
package l7;

import static app.media.ZonaProfiles.prefs;

import android.widget.TextView;

import app.media.ZonaProfiles.Picker;

public class CountLoader implements Runnable { final Picker picker;
    private final String key;
    private final TextView max;
    private final TextView act;
    private final TextView foot;
    public CountLoader(Picker picker,String key,TextView foot,TextView max,TextView act){this.picker=picker;this.key=key;this.foot=foot;this.max=max;this.act=act;}
    @Override public void run(){
        int[] got=null;
        // Each failing source adds a labelled line to picker.diag, which the long-press
        // diagnostics dialog later shows.
        try {got=picker.fromXtream();} catch(Throwable t){picker.diag.append("xtream: ").append(t).append('\n');}
        // The panel is tried only when the Xtream source returned null or threw.
        if(got==null){try {got=picker.fromPanel();} catch(Throwable t){picker.diag.append("panel: ").append(t).append('\n');}}
        // The result is cached as "max,active" with a negative active count clamped to 0, so
        // {4,-1} is stored as "4,0". Results with a zero maximum are not cached.
        if(got!=null&&got[0]>0) prefs(picker.a).edit().putString(key,got[0]+","+Math.max(0,got[1])).apply();
        // The unclamped array, or null, goes to CountUiUpdater on the UI thread, since views may
        // only be changed there.
        picker.a.runOnUiThread(new CountUiUpdater(this,got,foot,max,act));
    }
}
