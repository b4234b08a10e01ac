// Stand-in for okhttp3.Request (R8 name c2.k_2): holds the real, final Request and its url as a w8.t_2.
package c2;

public final class k_2 {
    public final okhttp3.Request real;
    /** url */
    public final w8.t_2 b;

    public k_2(okhttp3.Request real) {
        this.real = real;
        this.b = new w8.t_2(real.url());
    }
}
