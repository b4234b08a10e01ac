package app.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import com.raltetix.myempty.createapk.PlayerActivity;

/** Ensancha el diálogo al 88 % del ancho de la pantalla al mostrarse. */
public final class DialogWidthListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final PlayerActivity activity;

    public DialogWidthListener(Dialog dialog, PlayerActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout((int) (((float) activity.getResources().getDisplayMetrics().widthPixels) * 0.88f), -2);
        }
    }
}
