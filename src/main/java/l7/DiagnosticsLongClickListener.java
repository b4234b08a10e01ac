package l7;

import static app.media.ZonaProfiles.message;

import android.view.View;

import app.media.ZonaProfiles.Picker;

/**
 * Long-pressing shows the accumulated connection errors from picker.diag in a message dialog, so a
 * user can read why the counts failed to load.
 */
public class DiagnosticsLongClickListener implements View.OnLongClickListener { final Picker picker;
    public DiagnosticsLongClickListener(Picker picker){this.picker=picker;}
    /**
     * Empty diagnostics give a retry hint instead of a blank dialog, and text over 1500 characters
     * is cut to fit. Returning true marks the long press as consumed.
     */
    @Override public boolean onLongClick(View v){ String t=picker.diag.length()==0? "Consultando… intenta de nuevo en unos segundos.":picker.diag.toString(); if(t.length()>1500)t=t.substring(0,1500); message(picker.a,"Detalle de conexiones",t,"OK",null,null,null); return true; }
}
