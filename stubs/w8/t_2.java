// Stand-in for okhttp3.HttpUrl (R8 name w8.t_2): wraps the real, final HttpUrl.
package w8;

public final class t_2 {
    public final okhttp3.HttpUrl real;
    /** host */
    public final String d;
    /** the whole url */
    public final String h;

    public t_2(okhttp3.HttpUrl real) {
        this.real = real;
        this.d = real.host();
        this.h = real.toString();
    }

    // newBuilder
    public s_2 f() {
        return new s_2(real.newBuilder());
    }
}
