/*
 * What a login gives: UserSuccess, MaxSessions or Failure. UserSuccess names it AuthResult.
 */
package app.media;

public abstract class Result {
}
