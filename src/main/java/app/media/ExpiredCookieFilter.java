/*
 * Cookie-jar predicate: true for a stored cookie whose expiry lies before the given time, so
 * PersistentCookieJar drops it.
 */
package app.media;

public final class ExpiredCookieFilter implements d8.l_2 {
    public final long now;

    public ExpiredCookieFilter(long now) {
        this.now = now;
    }

    @Override
    public final Object a(Object stored) {
        return ((w8.n_2) stored).c < now;
    }
}
