/*
 * A Result subtype carrying one message, compared and hashed by that message alone.
 */
package app.media;

public final class Failure extends Result {
    public final String message;

    public Failure(String message) {
        // The stored message is whatever ZonaAccess.message returns for the argument, and equals
        // and hashCode use that stored value.
        this.message = ZonaAccess.message(message);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Failure)) {
            return false;
        }
        Failure other = (Failure) object;
        return e8.i.a(this.message, other.message);
    }

    @Override
    public final int hashCode() {
        // message.hashCode() is called directly, so the stored message must be non-null for
        // hashing.
        int result = this.message.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Failure(message=" + this.message + ")";
    }
}
