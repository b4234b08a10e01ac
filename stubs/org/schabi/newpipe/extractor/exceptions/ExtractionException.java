// Stand-in for org.schabi.newpipe.extractor.exceptions.ExtractionException (NewPipe extractor, not served).
package org.schabi.newpipe.extractor.exceptions;

public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }

    public ExtractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
