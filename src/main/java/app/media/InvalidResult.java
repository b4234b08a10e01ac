/*
 * The SessionState variant for a session that is not valid, carrying only whether it has expired.
 * Two instances are equal exactly when their flags match, and hashCode is Boolean.hashCode of the
 * flag, so true and false always give different hashes.
 */
package app.media;

public final class InvalidResult extends SessionState {
    public final boolean expired;

    public InvalidResult(boolean expired) {
        this.expired = expired;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InvalidResult)) return false;
        InvalidResult invalidResult = (InvalidResult) other;
        return this.expired == invalidResult.expired;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.expired);
    }

    public final String toString() {
        return "Invalid(expired=" + expired + ")";
    }
}
