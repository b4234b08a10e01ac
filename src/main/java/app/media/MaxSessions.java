/*
 * A Result subtype reporting active sessions against the allowed maximum, with value equality over
 * both counts.
 */
package app.media;

public final class MaxSessions extends Result {
    public final int activeSessions;
    public final int maxAllowed;

    public MaxSessions(int activeSessions, int maxAllowed) {
        this.activeSessions = activeSessions;
        this.maxAllowed = maxAllowed;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MaxSessions)) {
            return false;
        }
        MaxSessions other = (MaxSessions) object;
        if (this.activeSessions != other.activeSessions) {
            return false;
        }
        // Equal only when both counts match; the active count is compared first.
        return this.maxAllowed == other.maxAllowed;
    }

    @Override
    public final int hashCode() {
        // Example hash: activeSessions 2 and maxAllowed 3 give 2 * 31 + 3 = 65.
        int result = Integer.hashCode(this.activeSessions) * 31;
        return Integer.hashCode(this.maxAllowed) + result;
    }

    @Override
    public final String toString() {
        return "MaxSessions(activeSessions=" + this.activeSessions + ", maxAllowed=" + this.maxAllowed + ")";
    }
}
