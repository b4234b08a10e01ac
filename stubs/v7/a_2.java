// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (R8 name v7.a_2): own enum, only read into unused locals.
package v7;

public enum a_2 {
    COROUTINE_SUSPENDED
}
