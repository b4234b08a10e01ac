// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (readable name app.dialog.DialogBuilder): the q5.b_2 builder, so create() gives the g.f_2 AlertDialog that DialogShowListener casts to.
package app.dialog;

import android.content.Context;
import android.view.View;

public class DialogBuilder extends q5.b_2 {
    public DialogBuilder(Context context) {
        super(context);
    }

    @Override
    public DialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    // Identity: the builder itself.
    public DialogBuilder build() {
        return this;
    }
}
