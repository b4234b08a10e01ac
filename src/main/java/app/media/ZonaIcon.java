/*
 * Draws one of the app's small line icons, picked by number, in one colour, scaled to its bounds.
 * Each icon is drawn on a 24 x 24 grid. Callers either set the bounds themselves (compound
 * drawables) or hand the drawable to an ImageView, which sizes it to the view because the
 * intrinsic size is left at -1. Numbers: 1 home, 2 search, 3 series, 6 play, 7 stop, 11 refresh,
 * 13 download, 14 gear, 15 plus, 16 help, 17 new, 18 back, 19 music, 20 menu, 21 shorts, 22 live
 * TV, 23 video list, 24 check, 26 music bars; any other number draws nothing.
 */
package app.media;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ZonaIcon extends Drawable {
    private final int kind;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int baseAlpha;

    public ZonaIcon(int kind, int color) {
        this.kind = kind;
        this.baseAlpha = color >>> 24;
        line.setColor(color);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2f);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeJoin(Paint.Join.ROUND);
        fill.setColor(color);
        fill.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas c) {
        Rect b = getBounds();
        if (b.width() <= 0 || b.height() <= 0) return;
        // The grid is centred in the bounds and scaled by the shorter side.
        float s = Math.min(b.width(), b.height()) / 24f;
        int save = c.save();
        c.translate(b.left + (b.width() - 24f * s) / 2f, b.top + (b.height() - 24f * s) / 2f);
        c.scale(s, s);
        path.reset();
        switch (kind) {
            case 1:   // home
                path.moveTo(3, 11); path.lineTo(12, 3); path.lineTo(21, 11);
                path.moveTo(5.5f, 9.5f); path.lineTo(5.5f, 20.5f); path.lineTo(18.5f, 20.5f); path.lineTo(18.5f, 9.5f);
                c.drawPath(path, line);
                break;
            case 2:   // search
                c.drawCircle(10.5f, 10.5f, 6.5f, line);
                c.drawLine(15.5f, 15.5f, 20.5f, 20.5f, line);
                break;
            case 3:   // series: stacked screens
                c.drawRoundRect(new RectF(3, 8, 21, 20.5f), 2, 2, line);
                c.drawLine(6, 5, 18, 5, line);
                c.drawLine(8.5f, 2.5f, 15.5f, 2.5f, line);
                break;
            case 6:   // play
                triangle(c, 7, 4, 20, 12, 7, 20);
                break;
            case 7:   // stop
                c.drawRoundRect(new RectF(6, 6, 18, 18), 1.5f, 1.5f, fill);
                break;
            case 11:  // refresh: open circle with an arrow head
                c.drawArc(new RectF(4, 4, 20, 20), -60, 300, false, line);
                triangle(c, 20.5f, 3.5f, 20.5f, 10, 14, 8.5f);
                break;
            case 13:  // download
                c.drawLine(12, 3, 12, 15, line);
                path.moveTo(7, 10); path.lineTo(12, 15); path.lineTo(17, 10);
                c.drawPath(path, line);
                c.drawLine(4, 20, 20, 20, line);
                break;
            case 14:  // gear
                c.drawCircle(12, 12, 6, line);
                c.drawCircle(12, 12, 2.2f, line);
                for (int i = 0; i < 8; i++) {
                    double a = Math.PI / 4 * i;
                    c.drawLine(12 + (float) Math.cos(a) * 7f, 12 + (float) Math.sin(a) * 7f,
                            12 + (float) Math.cos(a) * 9.5f, 12 + (float) Math.sin(a) * 9.5f, line);
                }
                break;
            case 15:  // plus
                c.drawLine(12, 5, 12, 19, line);
                c.drawLine(5, 12, 19, 12, line);
                break;
            case 16:  // help: question mark in a circle
                c.drawCircle(12, 12, 9, line);
                c.drawArc(new RectF(9, 6.5f, 15, 12.5f), 180, 270, false, line);
                c.drawLine(12, 12.5f, 12, 14, line);
                c.drawCircle(12, 17, 1.2f, fill);
                break;
            case 17:  // new: star
                path.moveTo(12, 2.5f);
                for (int i = 1; i < 10; i++) {
                    double a = -Math.PI / 2 + Math.PI / 5 * i;
                    float r = i % 2 == 0 ? 9.5f : 4f;
                    path.lineTo(12 + (float) Math.cos(a) * r, 12.5f + (float) Math.sin(a) * r);
                }
                path.close();
                c.drawPath(path, fill);
                break;
            case 18:  // back arrow
                c.drawLine(20, 12, 4.5f, 12, line);
                path.moveTo(11, 5); path.lineTo(4, 12); path.lineTo(11, 19);
                c.drawPath(path, line);
                break;
            case 19:  // music note
                path.moveTo(9, 18); path.lineTo(9, 5.5f); path.lineTo(19, 3.5f); path.lineTo(19, 16);
                c.drawPath(path, line);
                c.drawCircle(6.5f, 18, 2.5f, fill);
                c.drawCircle(16.5f, 16, 2.5f, fill);
                break;
            case 20:  // menu
                c.drawLine(4, 6, 20, 6, line);
                c.drawLine(4, 12, 20, 12, line);
                c.drawLine(4, 18, 20, 18, line);
                break;
            case 21:  // shorts: vertical screen with a play mark
                c.drawRoundRect(new RectF(6.5f, 2.5f, 17.5f, 21.5f), 2.5f, 2.5f, line);
                triangle(c, 10.5f, 9, 15, 12, 10.5f, 15);
                break;
            case 22:  // live TV
                c.drawRoundRect(new RectF(3, 7.5f, 21, 20), 2, 2, line);
                path.moveTo(8, 3); path.lineTo(12, 7.5f); path.lineTo(16, 3);
                c.drawPath(path, line);
                break;
            case 23:  // video list
                triangle(c, 3, 7.5f, 9, 12, 3, 16.5f);
                c.drawLine(12, 7, 21, 7, line);
                c.drawLine(12, 12, 21, 12, line);
                c.drawLine(12, 17, 21, 17, line);
                break;
            case 24:  // check
                path.moveTo(5, 12.5f); path.lineTo(10, 17.5f); path.lineTo(19.5f, 7);
                c.drawPath(path, line);
                break;
            case 26:  // music bars
                c.drawLine(5, 20, 5, 12, line);
                c.drawLine(9.7f, 20, 9.7f, 5, line);
                c.drawLine(14.3f, 20, 14.3f, 9, line);
                c.drawLine(19, 20, 19, 14, line);
                break;
            default:
                break;
        }
        c.restoreToCount(save);
    }

    private void triangle(Canvas c, float x1, float y1, float x2, float y2, float x3, float y3) {
        Path t = new Path();
        t.moveTo(x1, y1); t.lineTo(x2, y2); t.lineTo(x3, y3); t.close();
        c.drawPath(t, fill);
    }

    @Override
    public void setAlpha(int alpha) {
        // Scales the colour's own alpha, so a translucent icon colour stays translucent.
        line.setAlpha(baseAlpha * alpha / 255);
        fill.setAlpha(baseAlpha * alpha / 255);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        line.setColorFilter(filter);
        fill.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
