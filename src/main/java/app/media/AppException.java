/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package app.media;

public final class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
