// Stand-in for an R8 toString outline (name s.StringFormatter): finishes a data-class toString builder.
package s;

public final class StringFormatter {
    public static String f(StringBuilder sb, String s, String suffix) {
        return sb.append(s).append(suffix).toString();
    }
}
