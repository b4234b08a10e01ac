// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (name suspension.CoroutineSingletons): own enum,
// only read into unused locals.
package suspension;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
