// Stand-in for kotlin.jvm.functions.Function0 (R8 name d8.a_2): the real interface, invoke() calls b().
// Generic, so that raw implementers also fit Kotlin-typed parameters.
package d8;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
