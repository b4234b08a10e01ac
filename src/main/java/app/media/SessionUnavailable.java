/*
 * HeartbeatOk under the name ZonaSession returns after a rescued heartbeat.
 */
package app.media;

public final class SessionUnavailable {
    public static final HeartbeatOk INSTANCE = HeartbeatOk.INSTANCE;

    private SessionUnavailable() {
    }
}
