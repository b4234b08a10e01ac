// Stand-in for kotlinx.coroutines.flow.MutableSharedFlow (invented name channels.LazyModeHolder): the real SharedFlowImpl, built as MutableSharedFlow(replay = 0, extraBufferCapacity = capacity, onBufferOverflow).
package channels;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;

public final class LazyModeHolder extends SharedFlowImpl<Object> {
    public LazyModeHolder(int capacity, BufferOverflow onBufferOverflow) {
        super(0, capacity, onBufferOverflow);
    }
}
