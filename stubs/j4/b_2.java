// Stand-in for an R8 merge (j4.b_2) of okhttp3.Request.Builder and the 5-view binding of item_youtube_continue.
package j4;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class b_2 {
    // ---- Request.Builder ----
    public okhttp3.Request.Builder real;
    /** url (w8.t_2) in the builder, root LinearLayout in the binding */
    public Object l;

    public b_2() {
        real = new okhttp3.Request.Builder();
    }

    // url(String)
    public void s(String url) {
        l = new w8.t_2(okhttp3.HttpUrl.get(url));
    }

    // header
    public void q(String name, String value) {
        real.header(name, value);
    }

    // addHeader
    public void k(String name, String value) {
        real.addHeader(name, value);
    }

    // get
    public void p() {
        real.get();
    }

    // method
    public void r(String method, w8.z_2 body) {
        real.method(method, body == null ? null : body.real);
    }

    // build
    public c2.k_2 n() {
        return new c2.k_2(real.url(((w8.t_2) l).real).build());
    }

    // ---- binding ----
    public ImageView m;
    public ProgressBar n;
    public TextView o;
    public TextView p;

    public b_2(LinearLayout root, ImageView logo, ProgressBar progress, TextView meta, TextView title) {
        l = root;
        m = logo;
        n = progress;
        o = meta;
        p = title;
    }
}
