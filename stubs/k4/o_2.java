// Stand-in for okhttp3.ResponseBody (R8 name k4.o_2): wraps the real body; k() is string(), IOException thrown undeclared.
package k4;

import java.io.IOException;

public class o_2 {
    public final okhttp3.ResponseBody real;

    public o_2(okhttp3.ResponseBody real) {
        this.real = real;
    }

    public String k() {
        try {
            return real.string();
        } catch (IOException e) {
            throw o_2.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
