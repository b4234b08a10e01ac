package app.media;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;
import shared.AttachRetry;
import tasks.PeriodicTask;

/** Barras tipo espectro usando [Visualizer] ligado a la sesión de ExoPlayer del reproductor local. */
public final class AudioVisualizerView extends View {
    public Visualizer visualizer;
    public ExoPlayer player;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float[] barHeights = new float[30];
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PeriodicTask frameUpdater = new PeriodicTask(this, 12);

    public AudioVisualizerView(LocalMediaPlayerActivity context) {
        super(context, null);
        setWillNotDraw(false);
        handler.post(frameUpdater);
    }

    /** Vincula el visualizador a la sesión de audio del reproductor. */
    public final void attachPlayer(ExoPlayer player) {
        if (this.player != player || visualizer == null) {
            releaseVisualizer();
            this.player = player;
            int sessionId = 0;
            if (player != null) {
                t1.z_2 playerImpl = (t1.z_2) player;
                playerImpl.F0();
                sessionId = playerImpl.j0;
            }
            if (sessionId <= 0) {
                // La sesión de audio todavía no existe: se reintenta más tarde.
                postDelayed(new AttachRetry(this, 8, player), 300);
                return;
            }
            Object creationResult;
            try {
                Visualizer visualizer = new Visualizer(sessionId);
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                visualizer.setDataCaptureListener(
                        new WaveformCaptureListener(this), Visualizer.getMaxCaptureRate() / 2, true, false);
                visualizer.setEnabled(true);
                this.visualizer = visualizer;
                creationResult = q7.k_2.a;
            } catch (Throwable throwable) {
                creationResult = n9.g_2.r(throwable);
            }
            if (q7.g_2.a(creationResult) != null) {
                releaseVisualizer();
            }
        }
    }

    public final void releaseVisualizer() {
        Visualizer visualizer = this.visualizer;
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
            } catch (Throwable throwable) {
                n9.g_2.r(throwable);
            }
            try {
                visualizer.release();
            } catch (Throwable throwable) {
                n9.g_2.r(throwable);
            }
        }
        this.visualizer = null;
    }

    @Override
    public final void onDetachedFromWindow() {
        handler.removeCallbacks(frameUpdater);
        releaseVisualizer();
        player = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float barWidth = width / ((float) barHeights.length * 1.65f);
        float pitch = barWidth * 0.62f;
        float centerY = height / 2.0f;
        int index = 0;
        for (float barHeight : barHeights) {
            int barIndex = index + 1;
            float left = ((float) index * barWidth) + (barWidth * 0.5f);
            float halfBar = Math.max(3.0f, barHeight * centerY * 0.82f);
            int blue = index % 3 == 0 ? 76 : 150;
            paint.setColor(Color.rgb(255, blue, blue));
            canvas.drawRoundRect(left, centerY - halfBar, left + pitch, centerY + halfBar, pitch, pitch, paint);
            index = barIndex;
        }
    }
}
