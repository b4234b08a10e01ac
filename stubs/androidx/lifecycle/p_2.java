// Stand-in for androidx.lifecycle.LifecycleCoroutineScope (R8 name androidx.lifecycle.p_2): a LifecycleCoroutineScope that is the owner's real lifecycleScope.
package androidx.lifecycle;

import kotlin.coroutines.CoroutineContext;

public final class p_2 extends LifecycleCoroutineScope {
    private final LifecycleCoroutineScope scope;

    p_2(LifecycleCoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public Lifecycle getLifecycle$lifecycle_common() {
        return scope.getLifecycle$lifecycle_common();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
