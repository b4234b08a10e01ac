// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (name intrinsics.CoroutineSingletons): own enum,
// only read into unused locals.
package intrinsics;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
