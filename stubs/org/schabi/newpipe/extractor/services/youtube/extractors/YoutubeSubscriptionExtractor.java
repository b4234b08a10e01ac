// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSubscriptionExtractor (NewPipe extractor, not served):
// reads the rows of a subscriptions CSV export (channel id, url, title).
package org.schabi.newpipe.extractor.services.youtube.extractors;

public final class YoutubeSubscriptionExtractor {
    private YoutubeSubscriptionExtractor() {
    }

    public static boolean isValidRow(String[] row) {
        return row != null && row.length >= 3;
    }

    public static Object splitLine(String line) {
        return line.split(",");
    }
}
