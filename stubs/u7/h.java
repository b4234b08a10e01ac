// Stand-in for kotlin.coroutines.CoroutineContext (R8 name u7.h): the real interface.
package u7;

public interface h extends kotlin.coroutines.CoroutineContext {
}
