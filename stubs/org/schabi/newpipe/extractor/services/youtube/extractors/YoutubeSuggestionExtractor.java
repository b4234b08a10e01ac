// Stand-in for org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSuggestionExtractor (NewPipe extractor, not served):
// reads search suggestions ([text, ...] arrays).
package org.schabi.newpipe.extractor.services.youtube.extractors;

public final class YoutubeSuggestionExtractor {
    private YoutubeSuggestionExtractor() {
    }

    public static boolean isValidSuggestion(String s) {
        return s != null && !s.isEmpty();
    }

    public static Object mapSuggestion(k7.b_2 suggestion) {
        return suggestion.getString(0);
    }
}
