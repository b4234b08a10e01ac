// Stand-in for R8 string-concatenation outlines (R8 name s.a_2): plain string building.
package s;

public final class a_2 {
    public static String a(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }

    public static String i(String a, String b) {
        return a + b;
    }
}
