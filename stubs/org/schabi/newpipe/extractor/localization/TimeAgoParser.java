// Stand-in for org.schabi.newpipe.extractor.localization.TimeAgoParser (NewPipe extractor, not served): turns an
// English "N units ago" text into a date.
package org.schabi.newpipe.extractor.localization;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeAgoParser {
    private static final Pattern AGO = Pattern.compile("(\\d+)\\s*(second|minute|hour|day|week|month|year)");

    /** Null when the text names no amount of time. */
    public DateWrapper parse(String textualDate) {
        Matcher m = AGO.matcher(textualDate == null ? "" : textualDate.toLowerCase(Locale.ROOT));
        if (!m.find()) {
            return null;
        }
        ChronoUnit unit = ChronoUnit.valueOf(m.group(2).toUpperCase(Locale.ROOT) + "S");
        return new DateWrapper(OffsetDateTime.now(ZoneOffset.UTC).minus(Long.parseLong(m.group(1)), unit));
    }
}
