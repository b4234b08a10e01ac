/*
 * The app's own coroutine block (not a lifecycle class; it landed under this package name), its
 * shape picked by the constructor: the five-argument form (kind 0) checks the adult PIN that
 * AdultActivity.validatePin hands over, and the four-argument form (kind 1) is the download-option
 * task MediaActionTask launches. g copies the block for a run, h runs it.
 */
package androidx.lifecycle;

import android.app.Dialog;
import android.widget.ImageButton;

import com.google.android.material.button.MaterialButton;
import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.PlayerActivity;

import app.callbacks.ProgressCallback;
import app.media.AdultActivityLoader;
import app.media.AppException;
import app.media.AppLocator;
import app.media.DownloadCoroutine;
import app.media.VideoDownloadOption;
import http.HttpClient;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class f0_2 extends w7.g_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    private int label;

    /** Kind 0: the PIN check of the adult screen's dialog. */
    public f0_2(AdultActivity activity, Dialog dialog, a2.q_2 binding, String pin, u7.c_2 continuation) {
        this(0, activity, dialog, binding, pin, continuation);
    }

    /** Kind 1: the download-option task (player activity, download button, option). */
    public f0_2(Object first, Object second, Object third, u7.c_2 continuation) {
        this(1, first, second, third, null, continuation);
    }

    private f0_2(int kind, Object first, Object second, Object third, Object fourth, u7.c_2 continuation) {
        super(continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final u7.c_2 g(Object value, u7.c_2 continuation) {
        return new f0_2(kind, first, second, third, fourth, continuation);
    }

    @Override
    public final Object h(Object result) {
        switch (kind) {
            case 0: {
                AdultActivity activity = (AdultActivity) first;
                Dialog dialog = (Dialog) second;
                a2.q_2 binding = (a2.q_2) third;
                n9.g_2.V(result);
                if (label == 0) {
                    label = 1;
                    // The POST to /api/verify-adult-pin (AdultActivityLoader 1: ApiRequestTask kind
                    // 1 on the IO dispatcher); it gives TRUE only for a reply with success true.
                    result = new AdultActivityLoader(fourth, 1).run(this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                activity.pinValidating = false;
                MaterialButton confirm = (MaterialButton) binding.btnConfirmAdult;
                if (Boolean.TRUE.equals(result)) {
                    // The one unlock flag of the process; the screen's stop and destroy clear it.
                    AppLocator.get().adultUnlocked = true;
                    dialog.dismiss();
                    activity.startLoading();
                } else {
                    binding.tilAdultPin.setError("PIN incorrecto");
                    confirm.setText("Entrar");
                    confirm.setEnabled(true);
                    binding.etAdultPin.requestFocus();
                }
                return q7.k_2.a;
            }
            default: {
                PlayerActivity activity = (PlayerActivity) first;
                ImageButton button = (ImageButton) second;
                VideoDownloadOption option = (VideoDownloadOption) third;
                try {
                    n9.g_2.V(result);
                    if (label == 0) {
                        label = 1;
                        // The MP4 download (DownloadCoroutine variant 1) runs on the IO dispatcher;
                        // its notification shows the progress, the saved file or the failure.
                        result = BuildersKt.withContext(Dispatchers.getIO(),
                                new DownloadCoroutine(activity, option, HttpClient.of(activity.getHttpClient()), new ProgressCallback(1), null, 1), this);
                        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return result;
                        }
                    }
                } catch (CancellationException e) {
                    throw e;
                } catch (Throwable error) {
                    // A download cancelled from its notification ends quietly, as the MP3 one does.
                    if (!(error instanceof AppException)) {
                        PlayerActivity.showMessage(activity, "No se pudo completar la descarga. Intenta otra vez.");
                    }
                }
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    button.setEnabled(true);
                }
                return q7.k_2.a;
            }
        }
    }
}
