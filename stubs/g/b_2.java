// Stand-in for androidx.appcompat.app.AlertController.AlertParams (R8 name g.b_2): the texts and listeners g.e puts on the dialog.
package g;

import android.content.Context;
import android.content.DialogInterface;

public final class b_2 {
    /** mContext (already themed for the dialog). */
    public final Context a;
    /** mTitle. */
    public CharSequence d;
    /** mMessage. */
    public CharSequence f;
    /** mPositiveButtonText / mPositiveButtonListener. */
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    /** mNegativeButtonText / mNegativeButtonListener. */
    public CharSequence i;
    public DialogInterface.OnClickListener j;

    public b_2(Context context) {
        this.a = context;
    }
}
