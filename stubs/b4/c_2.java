// Stand-in for kotlin.NoWhenBranchMatchedException (R8 name b4.c_2): is the real exception.
package b4;

public class c_2 extends kotlin.NoWhenBranchMatchedException {
    public c_2() {
        super();
    }
}
