/*
 * HeartbeatResult under the name ZonaSession and InvalidResult use.
 */
package app.media;

public abstract class SessionState extends HeartbeatResult {
}
