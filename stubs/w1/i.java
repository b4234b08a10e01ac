// Stand-in for R8-merged OkHttp helpers (R8 name w1.i): MediaType.get and toCanonicalHost.
package w1;

public final class i {
    public static w8.v_2 g(String mediaType) {
        return new w8.v_2(okhttp3.MediaType.get(mediaType));
    }

    public static String n(String host) {
        return okhttp3.internal.HostnamesKt.toCanonicalHost(host);
    }
}
