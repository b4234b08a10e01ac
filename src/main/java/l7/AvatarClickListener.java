/*
 * Selects an avatar, redraws, and keeps keyboard or remote focus on the selected cell.
 */
package l7;

import android.view.View;
import android.widget.LinearLayout;

class AvatarClickListener implements View.OnClickListener { final AvatarGridBuilder builder;
    private final int[] chosen;
    private final int index;
    private final Runnable[] draw;
    private final LinearLayout rows;
    AvatarClickListener(AvatarGridBuilder builder,int[] chosen,int index,Runnable[] draw,LinearLayout rows){this.builder=builder;this.chosen=chosen;this.index=index;this.draw=draw;this.rows=rows;}
    /**
     * The redraw may replace the clicked view, so focus is found again by tag; if no view has that
     * tag, focus is left alone.
     */
    @Override public void onClick(View v){ chosen[0]=index; draw[0].run(); View keep=rows.findViewWithTag("av"+index); if(keep!=null)keep.requestFocus(); }
}
