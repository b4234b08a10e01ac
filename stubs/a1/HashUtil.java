// Stand-in for R8 outlines of Kotlin data-class hashCode/toString pieces (name a1.HashUtil).
package a1;

public final class HashUtil {
    public static int f(int acc, int mul, String s) {
        return (acc + s.hashCode()) * mul;
    }

    public static StringBuilder p(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
