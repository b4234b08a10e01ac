/*
 * Signed-out state that holds a reason message and whether the user was kicked. Equality, hashing
 * and the text form all use both fields.
 */
package app.media;

public final class Unauthenticated extends AuthState {
    public final String reason;
    public final boolean kicked;

    public Unauthenticated(String reason, boolean kicked) {
        super();
        // The stored reason is whatever ZonaAccess.message returns for the given text, not the raw
        // argument. Equality therefore compares the converted values.
        this.reason = ZonaAccess.message(reason);
        this.kicked = kicked;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Unauthenticated)) {
            return false;
        }
        Unauthenticated unauthenticated = (Unauthenticated) other;
        if (!e8.i.a(this.reason, unauthenticated.reason)) {
            return false;
        }
        if (this.kicked != unauthenticated.kicked) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.reason;
        // A null reason hashes as 0, and the multiplier 31 then combines it with the kicked flag's
        // hash. For example, a null reason with kicked false gives 31*0 + Boolean.hashCode(false)
        // = 1237.
        int result = str == null ? 0 : str.hashCode();
        return (31 * result + Boolean.hashCode(this.kicked));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Unauthenticated(reason=");
        builder.append(this.reason);
        builder.append(", kicked=");
        builder.append(this.kicked);
        builder.append(")");
        return builder.toString();
    }
}
