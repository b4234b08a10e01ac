/*
 * Writes the two loaded numbers into the screen's TextViews, or shows the footer hint when nothing
 * could be loaded.
 */
package l7;

import android.view.View;
import android.widget.TextView;

/** Runs on the UI thread with the loaded counts; shows them, or a hint to open the connection details. */
class CountUiUpdater implements Runnable { final CountLoader loader;
    private final int[] counts;
    private final TextView max;
    private final TextView act;
    private final TextView foot;
    CountUiUpdater(CountLoader loader,int[] counts,TextView foot,TextView max,TextView act){this.loader=loader;this.counts=counts;this.foot=foot;this.max=max;this.act=act;}
    @Override public void run(){
        // When the footer is already visible it is left untouched, so an earlier count line is not
        // overwritten by the hint.
        if(counts==null){ if(foot.getVisibility()!=View.VISIBLE){ foot.setText("Toca aquí para ver el detalle de conexiones"); foot.setVisibility(View.VISIBLE); } return; }
        // Only a positive maximum updates max and the footer; for {3,1} the footer reads "3
        // pantallas = 3 perfiles".
        if(counts[0]>0){ max.setText(String.valueOf(counts[0])); foot.setText(counts[0]+" pantallas = "+counts[0]+" perfiles"); foot.setVisibility(View.VISIBLE); }
        // A negative active count leaves act as it was.
        if(counts[1]>=0) act.setText(String.valueOf(counts[1]));
    }
}
