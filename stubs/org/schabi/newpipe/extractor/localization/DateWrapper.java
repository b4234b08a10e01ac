// Stand-in for org.schabi.newpipe.extractor.localization.DateWrapper (NewPipe extractor, not served): a date-time.
package org.schabi.newpipe.extractor.localization;

import java.time.Instant;
import java.time.OffsetDateTime;

public final class DateWrapper {
    private final OffsetDateTime offsetDateTime;

    public DateWrapper(OffsetDateTime offsetDateTime) {
        this.offsetDateTime = offsetDateTime;
    }

    public OffsetDateTime offsetDateTime() {
        return offsetDateTime;
    }

    public Instant getInstant() {
        return offsetDateTime.toInstant();
    }
}
