// Stand-in for coil.Coil (R8 name j4.a_2): hands the call to the real class.
package j4;

public final class a_2 {
    // imageLoader(context)
    public static j_2 a(android.content.Context context) {
        return new j_2(coil.Coil.imageLoader(context));
    }
}
