/*
 * Runs one of three UI actions each time b is called, casting context and data to the types its
 * kind needs. Kind 0 shares a DownloadItem through the system chooser. Kind 1 asks for
 * confirmation before deleting a DownloadItem. Any other kind starts a download of a
 * VideoDownloadOption from PlayerActivity. The constructor does not check that context and data
 * match the kind; a mismatch fails with ClassCastException when b runs.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import com.raltetix.myempty.createapk.DownloadsActivity;
import com.raltetix.myempty.createapk.PlayerActivity;

import databinding.PlayerBinding;

public final class MediaActionTask implements d8.a_2 {
    public final int kind;
    public final g.i context;
    public final Object data;

    public MediaActionTask(g.i context, Object data, int kind) {
        this.kind = kind;
        this.context = context;
        this.data = data;
    }

    @Override
    public final Object b() {
        int kind = this.kind;
        q7.k_2 result = q7.k_2.a;
        Object data = this.data;
        g.i context = this.context;
        switch (kind) {
            case 0:
                Context shareContext = (DownloadsActivity) context;
                DownloadItem shared = (DownloadItem) data;
                int defaultFlag = DownloadsActivity.defaultFlag;
                shareContext.getClass();
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType(shared.mime);
                shareIntent.putExtra("android.intent.extra.STREAM", shared.uri);
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the app chosen from
                // the chooser read the shared URI.
                shareIntent.addFlags(1);
                shareContext.startActivity(Intent.createChooser(shareIntent, "Compartir archivo"));
                return result;
            case 1:
                DownloadsActivity deleteActivity = (DownloadsActivity) context;
                DownloadItem toDelete = (DownloadItem) data;
                int defaultFlag1 = DownloadsActivity.defaultFlag;
                // The message, a Cancelar button with no listener, and an Eliminar button with a
                // DialogActionListener of kind 0 are all set on dialog.a before c is called.
                // Deletion is left to that listener; nothing is removed here.
                g.e dialog = new q5.b_2(deleteActivity).d();
                String message = a1.a_2.k("¿Quieres eliminar \"", toDelete.name, "\" del dispositivo?");
                g.b_2 params = dialog.a;
                params.f = message;
                params.i = "Cancelar";
                params.j = null;
                DialogActionListener listener = new DialogActionListener(deleteActivity, toDelete, 0);
                params.g = "Eliminar";
                params.h = listener;
                dialog.c();
                return result;
            default:
                PlayerActivity playerActivity = (PlayerActivity) context;
                VideoDownloadOption option = (VideoDownloadOption) data;
                PlayerBinding binding = playerActivity.binding;
                if (binding == null) {
                    e8.i.h("binding");
                    throw null;
                }
                ImageButton downloadButton = binding.downloadButton;
                // The download button is disabled before the f0_2 task is launched on the
                // activity's n0_2 scope, so a second tap cannot start another one. The task
                // receives the button along with the option.
                downloadButton.setEnabled(false);
                m8.y_2.p(androidx.lifecycle.n0_2.d(playerActivity), null, new androidx.lifecycle.f0_2(playerActivity, downloadButton, option, null), 3);
                return result;
        }
    }
}
