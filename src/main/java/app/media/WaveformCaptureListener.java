/*
 * Receives waveform captures from an Android Visualizer and turns them into bar heights for the
 * owning AudioVisualizerView. The waveform is cut into equal slices, one per bar. Each bar gets
 * its slice's peak distance from the 128 midpoint, scaled by 128, and then a redraw is posted. FFT
 * captures are ignored.
 */
package app.media;

import android.media.audiofx.Visualizer;

import java.util.Iterator;

public final class WaveformCaptureListener implements Visualizer.OnDataCaptureListener {
    public final AudioVisualizerView owner;

    public WaveformCaptureListener(AudioVisualizerView audioVisualizerView) {
        this.owner = audioVisualizerView;
    }

    @Override // android.media.audiofx.Visualizer.OnDataCaptureListener
    public final void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    }

    @Override // android.media.audiofx.Visualizer.OnDataCaptureListener
    public final void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        AudioVisualizerView audioVisualizerView = this.owner;
        float[] levels = audioVisualizerView.barHeights;
        if (waveform == null || waveform.length == 0) {
            return;
        }
        // Each slice is at least one sample wide. For example, 1024 samples and 32 bars give 32
        // samples per bar, while 16 samples and 32 bars give a step of 1, so bars from 16 on all
        // reuse the last sample.
        int step = Math.max(1, waveform.length / levels.length);
        e8.i.e(levels, "<this>");
        Iterator it = new i8.c_2(0, levels.length - 1, 1).iterator();
        while (((i8.b_2) it).n) {
            int bar = ((i8.b_2) it).nextInt();
            int start = bar * step;
            int index = start > waveform.length - 1 ? waveform.length - 1 : start;
            int end = index + step;
            if (end > waveform.length) {
                end = waveform.length;
            }
            int peak = 0;
            while (index < end) {
                // samples are unsigned 8-bit, centred on 128
                peak = Math.max(peak, Math.abs((waveform[index] & 0xFF) - 128));
                index++;
            }
            // A sample of 0 gives a peak of 128 and a level of 1.0, and a sample of 255 gives a
            // peak of 127 and about 0.99, before the f9.d_2.r call with 0.08.
            levels[bar] = f9.d_2.r(peak / 128.0f, 0.08f);
        }
        // Posting the invalidate, rather than calling invalidate, works from any thread and
        // redraws on the next animation frame.
        audioVisualizerView.postInvalidateOnAnimation();
    }
}
