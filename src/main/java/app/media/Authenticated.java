/*
 * Authentication state that carries the signed-in WebUser; equality, hashing and the text form all
 * depend on that user alone.
 */
package app.media;

public final class Authenticated extends AuthState {
    public final WebUser user;

    public Authenticated(WebUser user) {
        super();
        this.user = user;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Authenticated)) {
            return false;
        }
        Authenticated authenticated = (Authenticated) other;
        if (!e8.i.a(this.user, authenticated.user)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the user, so two states with equal users hash alike. A null user would throw
        // here.
        return this.user.hashCode();
    }

    @Override
    public final String toString() {
        return "Authenticated(user=" + this.user + ")";
    }
}
