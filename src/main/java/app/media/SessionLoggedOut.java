/*
 * The session check's "unavailable" result: the server could not be reached or answered 5xx. It is
 * no logout; a device that still holds a saved user goes on with it.
 */
package app.media;

public final class SessionLoggedOut extends AuthState {
    public static final SessionLoggedOut INSTANCE = new SessionLoggedOut();

    private SessionLoggedOut() {
    }

    @Override
    public final String toString() {
        return "Unavailable";
    }
}
