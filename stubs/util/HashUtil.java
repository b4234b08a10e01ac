// Stand-in for R8 outlines of Kotlin data-class hashCode/toString pieces (name util.HashUtil).
package util;

public class HashUtil {
    public static int combineHash(int acc, int mul, String s) {
        return (acc + s.hashCode()) * mul;
    }

    public static int mixHash(int acc, int mul, String s) {
        return (acc + s.hashCode()) * mul;
    }

    public static String concatenate(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
