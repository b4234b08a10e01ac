// Stand-in for okhttp3.internal.Util.checkDuration (readable name timeouts.TimeoutUtil): seconds to milliseconds, checked.
package timeouts;

public final class TimeoutUtil {
    public static int toMillis(long seconds) {
        return x8.b_2.b(seconds);
    }
}
