// Stand-in for R8 string-concatenation outlines (name format.StringFormatter): plain string building.
package format;

public final class StringFormatter {
    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }
}
