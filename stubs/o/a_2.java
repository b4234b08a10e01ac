// Stand-in for androidx.cardview.R.styleable (R8 name o.a_2): a = R.styleable.CardView.
package o;

public final class a_2 {
    public static final int[] a = androidx.cardview.R.styleable.CardView;
}
