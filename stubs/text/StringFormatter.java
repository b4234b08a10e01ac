// Stand-in for R8 string-concatenation outlines (name text.StringFormatter): plain string building.
package text;

public final class StringFormatter {
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String buildMessage(StringBuilder sb, String s, String tail) {
        return sb.append(s).append(tail).toString();
    }
}
