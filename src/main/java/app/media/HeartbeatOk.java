/*
 * The heartbeat was accepted (2xx), or a rejected one was rescued by a new login.
 */
package app.media;

public final class HeartbeatOk extends SessionState {
    public static final HeartbeatOk INSTANCE = new HeartbeatOk();

    private HeartbeatOk() {
    }

    @Override
    public final String toString() {
        return "Ok";
    }
}
