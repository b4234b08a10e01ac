/*
 * Holds one device session as an immutable value that is compared and hashed field by field.
 */
package app.media;

public final class DeviceSession {
    public final boolean isWatching;
    public final String lastActivity;
    public final String deviceInfo;
    public final int sessionId;

    public DeviceSession(int sessionId, String deviceInfo, String lastActivity, boolean isWatching) {
        this.sessionId = sessionId;
        this.deviceInfo = deviceInfo;
        this.lastActivity = lastActivity;
        this.isWatching = isWatching;
    }

    /**
     * Equality needs the id, both strings and the watching flag to match. Both strings must be
     * non-null, because equals and hashCode call methods on them.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceSession)) return false;
        DeviceSession s = (DeviceSession) other;
        return this.sessionId == s.sessionId &&
               this.deviceInfo.equals(s.deviceInfo) &&
               this.lastActivity.equals(s.lastActivity) &&
               this.isWatching == s.isWatching;
    }

    /**
     * Mixes the fields with multiply-by-31 in the order id, deviceInfo, lastActivity, isWatching.
     * The final constant term shifts every hash the same way, so equal sessions still hash alike.
     */
    public final int hashCode() {
        int h = Integer.hashCode(sessionId);
        h = h * 31 + deviceInfo.hashCode();
        h = h * 31 + lastActivity.hashCode();
        h = h * 31 + Boolean.hashCode(isWatching);
        // the current-session flag is always false
        return h * 31 + Boolean.hashCode(false);
    }

    /**
     * The isCurrent part is fixed text and does not come from any field.
     */
    public final String toString() {
        return "DeviceSession(id=" + sessionId + ", deviceInfo=" + deviceInfo +
               ", lastActivity=" + lastActivity + ", isWatching=" + isWatching +
               ", isCurrent=false)";
    }
}
