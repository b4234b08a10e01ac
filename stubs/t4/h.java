// Stand-in for coil.request.ImageRequest.Builder (R8 name t4.h): the R8 fields plus a real builder; a() builds the real request.
package t4;

import android.content.Context;
import android.widget.ImageView;

public final class h {
    public final coil.request.ImageRequest.Builder real;
    /** data */
    public Object c;
    /** allowHardware */
    public Boolean k;
    /** placeholder resource id */
    public Integer n;
    /** error resource id */
    public Integer o;
    /** scale */
    public coil.size.Scale q;

    public h(Context context) {
        real = new coil.request.ImageRequest.Builder(context);
    }

    // target
    public void d(ImageView view) {
        real.target(view);
    }

    // crossfade
    public void b(int durationMillis) {
        real.crossfade(durationMillis);
    }

    // size
    public void c(int width, int height) {
        real.size(width, height);
    }

    // build
    public coil.request.ImageRequest a() {
        real.data(c);
        if (k != null) real.allowHardware(k);
        if (n != null) real.placeholder(n);
        if (o != null) real.error(o);
        if (q != null) real.scale(q);
        return real.build();
    }
}
