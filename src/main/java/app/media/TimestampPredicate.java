/*
 * A predicate that is true when the value's c field is at most the threshold. Long.MAX_VALUE is
 * always rejected, even when the threshold is Long.MAX_VALUE; with a threshold of 100, c = 100
 * passes and c = 101 fails.
 */
package app.media;

public final class TimestampPredicate implements d8.l_2 {
    public final long threshold;

    public TimestampPredicate(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public final Object a(Object value) {
        w8.n_2 timestamped = (w8.n_2) value;
        e8.i.e(timestamped, "it");
        long time = timestamped.c;
        return Boolean.valueOf(time != Long.MAX_VALUE && time <= threshold);
    }
}
