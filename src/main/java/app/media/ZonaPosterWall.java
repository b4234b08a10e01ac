/*
 * Draws a poster bitmap tiled to fill the view and scrolled upward over time, then a dark veil on
 * top. The bitmap is scaled to the view width, and a repeating shader is shifted by a fraction of
 * its scaled height taken from uptime. The view redraws itself every 50 ms while its window is
 * visible.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.raltetix.myempty.createapk.vpn.R;

/**
 * Fondo del login: una "pared de posters" deslizándose hacia arriba,
 * debajo de un velo oscuro para que el formulario se lea.
 * Se repinta solo mientras es visible; el desplazamiento va por el reloj, no por
 * píxeles por cuadro.
 */
public final class ZonaPosterWall extends View {

    private static final long PERIOD_MS = 120000; // una vuelta de la pared cada 2 minutos

    private final BitmapShader shader;
    private final Paint paint;
    private final Matrix matrix = new Matrix();
    private final float bitmapWidth;
    private final float bitmapHeight;

    public ZonaPosterWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zona_login_posters);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scales the bitmap to the view width; for example, a 1080-pixel view and a 540-pixel
        // bitmap give 2.
        float imageScale = getWidth() / bitmapWidth;
        // The fraction of the current cycle; 30000 ms into it gives 0.25, a shift of a quarter of
        // the scaled height, and REPEAT tiling hides the wrap at 1.
        float offset = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        matrix.setScale(imageScale, imageScale);
        matrix.postTranslate(0, -(offset * bitmapHeight * imageScale));
        shader.setLocalMatrix(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // Velo para leer el formulario.
        canvas.drawColor(0x66000000);
        // The redraw loop stops once the window is hidden.
        if (getWindowVisibility() == VISIBLE) postInvalidateDelayed(50);
    }
}
