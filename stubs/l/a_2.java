// Stand-in for RecyclerView's ConcatAdapterController.WrapperAndLocalPosition (R8 name l.a_2): own code, the library class is package-private.
package l;

public final class a_2 {
    /** Local position inside the wrapper, -1 when unused. */
    public int a = -1;
    /** In use. */
    public boolean b;
    /** The z3.g0_2 wrapper. */
    public Object c;
}
