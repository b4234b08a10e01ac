// Stand-in for kotlin.jvm.functions.Function1 (name functions.Function1): is the real interface.
package functions;

public interface Function1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
