/*
 * Dialog button handler that closes the dialog, opens url through an ACTION_VIEW intent, then
 * calls the callback.
 */
package app.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import callbacks.ActionCallback;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final ActionCallback callback;
    public final Activity activity;
    public final String url;

    public OpenUrlClickListener(ActionCallback actionCallback, Activity activity, String url) {
        this.callback = actionCallback;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        String url = this.url;
        dialog.dismiss();
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Throwable e) {
            // A launch failure, such as no app handling the link, is handed to n9.g_2.r instead of
            // propagating.
            n9.g_2.r(e);
        }
        // callback.b() runs whether or not the launch succeeded.
        this.callback.b();
    }
}
