// Stand-in for a kotlinx-coroutines (Throwable) -> Unit cancellation handler (R8 name l4.b_2); only HomeItemHandler mode 2 (never built) calls a(..).
package l4;

public interface b_2 {
    void a(Throwable cause);
}
