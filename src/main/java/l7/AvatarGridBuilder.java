/*
 * Builds a 24-avatar picker in two rows of 12 inside rows. Each cell is an avatar with a ring that
 * is red for the chosen id and transparent otherwise. chosen is a one-element array shared with
 * the click and focus listeners. draw[0] is the redraw action a click runs, and each cell is
 * tagged so focus can be found again after a rebuild.
 */
package l7;

import static app.media.ZonaProfiles.avatar;
import static app.media.ZonaProfiles.dp;

import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.media.ZonaProfiles.Picker;
import app.media.ZonaProfiles.Profile;

public class AvatarGridBuilder implements Runnable { final Picker picker;
    private final LinearLayout rows;
    private final int[] chosen;
    private final int size;
    private final Runnable[] draw;
    public AvatarGridBuilder(Picker picker,LinearLayout rows,int[] chosen,int size,Runnable[] draw){this.picker=picker;this.rows=rows;this.chosen=chosen;this.size=size;this.draw=draw;}
    @Override public void run(){
        // Clearing first lets the builder run again without duplicating cells.
        rows.removeAllViews();
        LinearLayout row1=new LinearLayout(picker.a),row2=new LinearLayout(picker.a);
        rows.addView(row1); rows.addView(row2);
        for(int i=1;i<=24;i++){
            final int id=i;
            FrameLayout cell=new FrameLayout(picker.a);
            cell.setPadding(dp(picker.a,3),dp(picker.a,3),dp(picker.a,3),dp(picker.a,3));
            // Stroke colour 0 is fully transparent, so the ring is visible only on the cell whose
            // id equals chosen[0].
            final GradientDrawable ring=new GradientDrawable(); ring.setShape(GradientDrawable.OVAL); ring.setColor(0); ring.setStroke(dp(picker.a,3),i==chosen[0]?0xFFE50914:0);
            cell.setBackground(ring);
            // The temporary profile exists only to carry the avatar id into avatar().
            Profile tmp=new Profile(); tmp.avatar=id;
            cell.addView(avatar(picker.a,tmp,size),new FrameLayout.LayoutParams(-1,-1));
            cell.setFocusable(true); cell.setClickable(true);
            cell.setOnClickListener(new AvatarClickListener(this,chosen,id,draw,rows));
            cell.setOnFocusChangeListener(new AvatarFocusListener(this,id,chosen));
            // The "av"+id tag lets AvatarClickListener find the new cell after a redraw replaces
            // the old views.
            cell.setTag("av"+id);
            // size is in dp for the cell, so size 60 yields a dp(60) square with 4dp margins on
            // each side.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(dp(picker.a,size),dp(picker.a,size));
            lp.setMargins(dp(picker.a,4),dp(picker.a,4),dp(picker.a,4),dp(picker.a,4));
            (id<=12?row1:row2).addView(cell,lp);
        }
    }
}
