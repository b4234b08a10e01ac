// Stand-in for androidx.appcompat.app.AlertDialog (R8 name g.f_2): a real AlertDialog.
package g;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class f_2 extends AlertDialog {
    public f_2(Context context) {
        super(context);
    }
}
