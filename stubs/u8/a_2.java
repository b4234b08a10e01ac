// Stand-in for kotlinx.coroutines.sync.Mutex (R8 name u8.a_2): the real interface.
package u8;

public interface a_2 extends kotlinx.coroutines.sync.Mutex {
}
