// Stand-in for kotlinx.coroutines.sync.MutexImpl (R8 name u8.c_2): the real class; h_2 updates an owner slot (MutexImpl's own is private), d(owner) = unlock(owner).
package u8;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.sync.MutexImpl;

public class c_2 extends MutexImpl {
    public static final AtomicReferenceFieldUpdater<c_2, Object> h_2 =
            AtomicReferenceFieldUpdater.newUpdater(c_2.class, Object.class, "owner");

    public volatile Object owner;

    public c_2(boolean locked) {
        super(locked);
    }

    public void d(Object owner) {
        unlock(owner);
    }
}
