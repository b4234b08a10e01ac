/*
 * One click handler serves several dialogs, with mode selecting what the three untyped fields hold
 * and what a click does. Each case casts first, second and third to the types it expects, so the
 * values given at construction must match the mode. There are PIN checks, onboarding flags saved
 * before a dismiss, a download confirmation, closing two dialogs before running an action, and
 * loading a poster.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.PlayerActivity;

import java.util.List;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogClickListener(int mode, Object first, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0: {
                AdultActivity activity = (AdultActivity) first;
                Dialog dialog = (Dialog) second;
                a2.q_2 callback = (a2.q_2) third;
                activity.validatePin(dialog, callback);
                return;
            }
            case 1: {
                Context activity = (HomeActivity) first;
                g.f_2 host = (g.f_2) second;
                OnboardingCallback onDone = (OnboardingCallback) third;
                List list = OnboardingDialog.onboardingRows;
                // The flag is written with apply() before the dialog is dismissed and onDone runs.
                activity.getSharedPreferences("megatv_onboarding", 0).edit().putBoolean("onboarding_shown_v1", true).apply();
                host.dismiss();
                onDone.onDone();
                return;
            }
            case 2: {
                PlayerActivity activity = (PlayerActivity) first;
                Dialog dialog = (Dialog) second;
                VideoDownloadOption option = (VideoDownloadOption) third;
                // The estimate adds the video and audio sizes, e.g. 40 MB plus 5 MB is shown as
                // about 45 MB; MediaActionTask with kind 2 is what the confirmation runs.
                activity.showConfirmDialog(dialog, s.a_2.a(option.height, "Descargar video ", "p"), a1.a_2.k("Peso estimado: ", PlayerActivity.formatSize(option.sizeBytes + option.audioSizeBytes), "\nSe guardará en Movies/YouTube Premium"), new MediaActionTask(activity, option, 2));
                return;
            }
            case 3: {
                Dialog secondDialog = (Dialog) second;
                Dialog firstDialog = (Dialog) first;
                d8.a_2 action = (d8.a_2) third;
                // The second dialog is dismissed first, then the first one, and the action runs
                // only after both are closed.
                secondDialog.dismiss();
                firstDialog.dismiss();
                action.b();
                return;
            }
            case 4:
                ((HomeAdapter) first).loadPoster((MediaCardViewHolder) second, (String) third);
                return;
            default: {
                SharedPreferences prefs = (SharedPreferences) first;
                g.f_2 dialog = (g.f_2) second;
                b.d_2 callback = (b.d_2) third;
                // This uses its own key, separate from the "megatv_onboarding" flag of mode 1, and
                // it writes to whatever SharedPreferences the caller supplied.
                prefs.edit().putBoolean("youtube_onboarding_shown_v1", true).apply();
                dialog.dismiss();
                callback.b();
                return;
            }
        }
    }

    /**
     * Always builds mode 3; the fields are assigned to match the casts that case 3 performs.
     */
    public DialogClickListener(Dialog second, Dialog first, d8.a_2 third) {
        this.mode = 3;
        this.second = second;
        this.first = first;
        this.third = third;
    }
}
