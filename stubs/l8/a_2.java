// Stand-in for kotlin.text.Charsets (R8 name l8.a_2): the real UTF_8 charset.
package l8;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;
}
