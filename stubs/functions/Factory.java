// Stand-in for kotlin.jvm.functions.Function0 (renamed functions.Factory): the real interface, invoke() calls create().
package functions;

public interface Factory extends kotlin.jvm.functions.Function0<Object> {
    Object create();

    @Override
    default Object invoke() {
        return create();
    }
}
