/*
 * What a session check gives: Authenticated, Unauthenticated or SessionLoggedOut (the server could
 * not be asked). MainLoadTask names the same results SessionStatus, Authorized, Pending and
 * AccessRequester.
 */
package app.media;

public abstract class AuthState {
}
