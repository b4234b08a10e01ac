// Stand-in for okhttp3.MediaType (R8 name w8.v_2): wraps the real, final MediaType.
package w8;

import java.util.regex.Pattern;

public final class v_2 {
    /** TYPE_SUBTYPE, as in okhttp3.MediaType */
    public static final Pattern c = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final okhttp3.MediaType real;

    public v_2(okhttp3.MediaType real) {
        this.real = real;
    }
}
