// Stand-in for kotlinx.coroutines.CoroutineScope (R8 name m8.v_2): the real interface.
package m8;

public interface v_2 extends kotlinx.coroutines.CoroutineScope {
}
