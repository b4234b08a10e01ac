// Stand-in for kotlinx.coroutines.sync.SemaphoreImpl (R8 name u8.h): the real class; b() = release().
package u8;

import kotlinx.coroutines.sync.SemaphoreImpl;

public class h extends SemaphoreImpl {
    public h(int permits, int acquiredPermits) {
        super(permits, acquiredPermits);
    }

    public void b() {
        release();
    }
}
