/*
 * Repeating frame of the local player's visualizer (kind 12): the bars sink back towards their
 * floor between waveform captures, the view is redrawn, and the frame is posted again about 30
 * times a second until the view drops it (detach, or ZonaMedia.setup).
 */
package tasks;

import app.media.AudioVisualizerView;

public final class PeriodicTask implements Runnable {
    public final Object target;
    public final int kind;

    public PeriodicTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AudioVisualizerView view = (AudioVisualizerView) this.target;
        float[] bars = view.barHeights;
        for (int i = 0; i < bars.length; i++) {
            bars[i] = Math.max(0.08f, bars[i] * 0.9f);
        }
        view.invalidate();
        view.handler.postDelayed(this, 33);
    }
}
