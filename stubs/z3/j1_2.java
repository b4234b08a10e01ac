// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder (R8 name z3.j1_2): a real ViewHolder.
package z3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class j1_2 extends RecyclerView.ViewHolder {
    /** itemView. */
    public final View a;

    public j1_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
