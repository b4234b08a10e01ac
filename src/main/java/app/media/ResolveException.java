/*
 * A YouTube lookup that gave no usable result; the message is the text shown to the user.
 */
package app.media;

public final class ResolveException extends Exception {
    public ResolveException(String message) {
        super(message);
    }
}
