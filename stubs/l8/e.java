// Stand-in for kotlin.text.Regex (R8 name l8.e): holds the real Regex; a(re, input) is find(input, 0), its
// MatchResult handed back as the merged r_2 with the groupValues as an l8.d_2.
package l8;

import android.support.v4.media.session.r_2;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class e {
    public final Regex real;

    public e(String pattern) {
        this.real = new Regex(pattern);
    }

    public static r_2 a(e regex, CharSequence input) {
        MatchResult match = regex.real.find(input, 0);
        return match == null ? null : new r_2(match, 0, new d_2(match.getGroupValues()));
    }
}
