// Stand-in for androidx.lifecycle.LifecycleOwnerKt (R8 name androidx.lifecycle.n0_2): d(owner) = the real lifecycleScope.
package androidx.lifecycle;

public final class n0_2 {
    public static p_2 d(LifecycleOwner owner) {
        return new p_2(LifecycleOwnerKt.getLifecycleScope(owner));
    }
}
