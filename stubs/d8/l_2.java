// Stand-in for kotlin.jvm.functions.Function1 (R8 name d8.l_2): the real interface, invoke(x) calls a(x).
// Generic, so that raw implementers also fit Kotlin-typed parameters.
package d8;

public interface l_2<P, R> extends kotlin.jvm.functions.Function1<P, R> {
    R a(P x);

    @Override
    default R invoke(P x) {
        return a(x);
    }
}
