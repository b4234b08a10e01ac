// Stand-in for androidx.appcompat.app.AlertDialog.Builder (R8 name g.e): keeps the params and builds a real AlertDialog (g.f_2) from them.
package g;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class e {
    /** P, the AlertParams; callers write title, message and buttons into it directly. */
    public final b_2 a;
    private View view;
    private boolean cancelable = true;

    public e(Context context) {
        this(new AlertDialog.Builder(context));
    }

    /** Takes the dialog-themed context of a real builder (AlertDialog.Builder or a subclass). */
    protected e(AlertDialog.Builder themed) {
        this.a = new b_2(themed.getContext());
    }

    public e setView(View view) {
        this.view = view;
        return this;
    }

    // setCancelable(false)
    public e a() {
        cancelable = false;
        return this;
    }

    public e setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        a.g = a.a.getText(textId);
        a.h = listener;
        return this;
    }

    public e setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        a.i = a.a.getText(textId);
        a.j = listener;
        return this;
    }

    public f_2 create() {
        f_2 dialog = new f_2(a.a);
        if (a.d != null) dialog.setTitle(a.d);
        if (a.f != null) dialog.setMessage(a.f);
        if (view != null) dialog.setView(view);
        if (a.g != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.g, a.h);
        if (a.i != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.i, a.j);
        dialog.setCancelable(cancelable);
        if (cancelable) dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    // show
    public f_2 c() {
        f_2 dialog = create();
        dialog.show();
        return dialog;
    }
}
