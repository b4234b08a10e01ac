// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (R8 name q5.b_2): a g.e built on the Material-themed context of a real MaterialAlertDialogBuilder.
package q5;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class b_2 extends g.e {
    public b_2(Context context) {
        super(new MaterialAlertDialogBuilder(context));
    }

    // R8-specialised setter with nothing left to set: returns the builder.
    public g.e d() {
        return this;
    }
}
