// Stand-in for kotlinx MutexImpl.CancellableContinuationWithOwner (R8 name u8.b_2): a CancellableContinuation; only a parameter type of HomeItemHandler's unused constructor.
package u8;

public interface b_2 extends kotlinx.coroutines.CancellableContinuation<kotlin.Unit> {
}
