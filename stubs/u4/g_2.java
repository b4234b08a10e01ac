// Stand-in for coil.size.Scale (R8 name u4.g_2): the real constant.
package u4;

public final class g_2 {
    public static final coil.size.Scale FILL = coil.size.Scale.FILL;
}
