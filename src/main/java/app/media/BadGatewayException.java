/*
 * Exception whose statusCode is always 502, whatever non-null message it carries.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class BadGatewayException extends Exception {
    public final int statusCode;

    public BadGatewayException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
        this.statusCode = 502;
    }
}
