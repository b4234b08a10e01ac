/*
 * HeartbeatInconclusive under the name ZonaSession returns when a re-login failed without 401/403.
 */
package app.media;

public final class SessionRetry {
    public static final HeartbeatInconclusive INSTANCE = HeartbeatInconclusive.INSTANCE;

    private SessionRetry() {
    }
}
