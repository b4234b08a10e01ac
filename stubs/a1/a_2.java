// Stand-in for R8 string-concatenation outlines (R8 name a1.a_2): plain string building.
package a1;

public final class a_2 {
    public static String h(int i, String s) {
        return s + i;
    }

    public static StringBuilder o(int i, String a, String b) {
        return new StringBuilder(a).append(i).append(b);
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }
}
