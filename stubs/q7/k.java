// Stand-in for kotlin.Unit under the compiled name q7.k that reflective lookups use (ZonaPlayer,
// ZonaLists, ZonaMp2Activity): points at q7.k_2.
package q7;

public final class k {
    public static final Object a = k_2.a;
}
