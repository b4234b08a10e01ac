/*
 * Result under the name UserSuccess uses.
 */
package app.media;

public abstract class AuthResult extends Result {
}
