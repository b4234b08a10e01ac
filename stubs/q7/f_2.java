// Stand-in for kotlin.Result.Failure (R8 name q7.f_2): the app's own failures (n9.g_2.r) are of this
// class, which the app tests with instanceof; the real Result.Failure is final.
package q7;

import java.io.Serializable;

public final class f_2 implements Serializable {
    public final Throwable a;

    public f_2(Throwable exception) {
        this.a = exception;
    }
}
