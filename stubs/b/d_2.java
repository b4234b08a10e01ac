// Stand-in for kotlin.jvm.functions.Function0 (R8 name b.d_2): it is d8.a_2, so b() is invoke().
package b;

public interface d_2<R> extends d8.a_2<R> {
}
