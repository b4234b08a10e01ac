// Stand-in for kotlin.jvm.functions.Function2 (R8 name d8.p_2): the real interface, invoke(a, b) calls f(a, b).
// Typed <Object, Object, Object> like w7.g_2, which its implementers also extend.
package d8;

public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object f(Object a, Object b);

    @Override
    default Object invoke(Object a, Object b) {
        return f(a, b);
    }
}
