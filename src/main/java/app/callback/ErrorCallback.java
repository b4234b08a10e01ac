/*
 * Cookie-jar predicate (kind 2): true for a stored cookie that the given incoming cookie replaces,
 * that is one with the same name, domain and path.
 */
package app.callback;

public final class ErrorCallback implements d8.l_2 {
    public final Object target;
    public final int kind;

    public ErrorCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object a(Object stored) {
        w8.n_2 incoming = (w8.n_2) this.target;
        w8.n_2 cookie = (w8.n_2) stored;
        return incoming.a.equals(cookie.a) && incoming.d.equals(cookie.d) && incoming.e.equals(cookie.e);
    }
}
