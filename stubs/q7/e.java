// Stand-in for kotlin.Pair (R8 name q7.e, fields first/second as l/m): kotlin.Pair is final, so own class.
package q7;

public final class e {
    public final Object l;
    public final Object m;

    public e(Object first, Object second) {
        this.l = first;
        this.m = second;
    }
}
