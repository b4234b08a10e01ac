/*
 * Draws a decorative panel: a logo with a pulsing ring and 40 bars whose heights wave with a phase
 * value. A self-rescheduling tick advances the phase only while the shared player reports playing,
 * and redraws every 50 ms while playing or every 350 ms otherwise. The tick stops when the view is
 * detached or its window is hidden, and starts again on attach or when the window is shown.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.raltetix.myempty.createapk.LocalAudioService;

public final class ZonaAudioMotion extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Drawable logo;
    private float phase;
    private boolean attached;

    private final Runnable tick = new Runnable() {
        @Override public void run() {
            // Returning without reposting ends the chain; onAttachedToWindow or
            // onWindowVisibilityChanged starts it again.
            if (!attached || getWindowVisibility() != VISIBLE) return;
            boolean playing = false;
            try {
                // Any RuntimeException from the player check counts as not playing, so the view
                // keeps redrawing at the slow rate.
                playing = LocalAudioService.sharedPlayer != null && LocalAudioService.sharedPlayer.isPlaying();
            } catch (RuntimeException ignored) { }
            if (playing) phase += 0.12f;
            invalidate();
            postDelayed(this, playing ? 50 : 350);
        }
    };

    public ZonaAudioMotion(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon is looked up by name at run time; if it is absent the id is 0, and getDrawable
        // throws Resources.NotFoundException.
        int icon = context.getResources().getIdentifier("zona_icon", "drawable", context.getPackageName());
        logo = context.getResources().getDrawable(icon);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Removing first ensures that only one tick chain runs after repeated attaches.
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        removeCallbacks(tick);
        if (attached && visibility == VISIBLE) post(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        canvas.drawColor(0xFF0D1920);
        paint.setColor(0xFF164D43);
        float cx = w * 0.5f, cy = h * 0.43f;
        canvas.drawCircle(cx, cy, Math.min(w, h) * 0.47f, paint);
        float logoSize = Math.min(w * 0.28f, h * 0.6f);
        float centerY = h * 0.42f;
        paint.setColor(0xFF61E7BA);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        canvas.drawCircle(cx, centerY, logoSize * 0.55f + (float) Math.sin(phase) * 3f, paint);
        paint.setStyle(Paint.Style.FILL);
        logo.setBounds(
                (int) (cx - logoSize / 2), (int) (centerY - logoSize / 2),
                (int) (cx + logoSize / 2), (int) (centerY + logoSize / 2));
        logo.draw(canvas);
        final int bars = 40;
        // Spaces the 40 bars one margin apart from 2 to 41 margins in, so with a width of 440 the
        // margin is 10 and the bars run from x 20 to x 410.
        float margin = w / (bars + 4);
        for (int i = 0; i < bars; i++) {
            float x = margin * (i + 2);
            // dist is 0 at the centre and about 1 at the edges, so bars grow toward the sides: a
            // bar at the centre gets 35 percent of h times wave.
            float dist = Math.abs(x - cx) / Math.max(1f, cx);
            float wave = 0.12f + 0.34f * (float) Math.abs(Math.sin(phase + i * 0.52f));
            float barHeight = h * wave * (0.35f + 0.65f * dist);
            // Bars within 0.63 of the logo size from the centre are cut to 28 percent so that they
            // do not cover the logo.
            if (Math.abs(x - cx) < logoSize * 0.63f) barHeight *= 0.28f;
            paint.setColor(i % 2 == 0 ? 0xFF54E7BA : 0xFFE92945);
            paint.setStrokeWidth(Math.max(2f, margin * 0.48f));
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(x, centerY - barHeight / 2, x, centerY + barHeight / 2, paint);
        }
    }
}
