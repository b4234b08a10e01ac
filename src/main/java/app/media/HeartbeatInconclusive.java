/*
 * The heartbeat said nothing about the session (network error, 5xx or a status other than 401);
 * the session is kept.
 */
package app.media;

public final class HeartbeatInconclusive extends SessionState {
    public static final HeartbeatInconclusive INSTANCE = new HeartbeatInconclusive();

    private HeartbeatInconclusive() {
    }

    @Override
    public final String toString() {
        return "Inconclusive";
    }
}
