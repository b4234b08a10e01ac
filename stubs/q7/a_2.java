// Stand-in for kotlin.jvm.functions.Function3 (R8 name q7.a_2): the real interface, invoke calls d.
// Generic, so that raw implementers also fit Kotlin-typed parameters.
package q7;

public interface a_2<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
    R d(P1 first, P2 second, P3 third);

    @Override
    default R invoke(P1 first, P2 second, P3 third) {
        return d(first, second, third);
    }
}
