// Stand-in for kotlinx.coroutines.channels.BufferOverflow (invented name buffer.LazyMode): SUSPEND is the real constant.
package buffer;

import kotlinx.coroutines.channels.BufferOverflow;

public final class LazyMode {
    public static final BufferOverflow SUSPEND = BufferOverflow.SUSPEND;
}
