// Stand-in for kotlinx.coroutines.Dispatchers (R8 name m8.g0_2): a = Dispatchers.Default.
package m8;

public final class g0_2 {
    public static final t8.e a = new t8.e();
}
