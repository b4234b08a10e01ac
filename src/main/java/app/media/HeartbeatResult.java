/*
 * What a heartbeat gives: HeartbeatOk, HeartbeatInconclusive or InvalidResult (rejected). ZonaSession
 * and InvalidResult name the same type SessionState.
 */
package app.media;

public abstract class HeartbeatResult {
}
