// Stand-in for org.schabi.newpipe.extractor.services.youtube.YoutubeDescriptionHelper (NewPipe extractor, not
// served): turns a description's style and link runs into opening and closing HTML tags at text positions.
package org.schabi.newpipe.extractor.services.youtube;

import java.util.List;

import org.schabi.newpipe.extractor.stream.Description;

public final class YoutubeDescriptionHelper {
    private YoutubeDescriptionHelper() {
    }

    public static Object mapText(String text) {
        return new Description(text, Description.PLAIN_TEXT);
    }

    public static int getRunStart(Run run) {
        return run.start;
    }

    public static int getRunEnd(Run run) {
        return run.end;
    }

    /** A style run {"startIndex", "length", "style": tag name} opens and closes that tag. */
    public static void collectStyleRun(List openers, List closers, k7.d_2 o) {
        String tag = o.getString("style");
        add(openers, closers, o, "<" + tag + ">", "</" + tag + ">");
    }

    /** A link run {"startIndex", "length", "url"} opens and closes a link. */
    public static void collectRun(List openers, List closers, k7.d_2 o) {
        add(openers, closers, o, "<a href=\"" + o.getString("url") + "\">", "</a>");
    }

    @SuppressWarnings("unchecked")
    private static void add(List openers, List closers, k7.d_2 o, String open, String close) {
        int start = o.getInt("startIndex");
        Run run = new Run(start, start + o.getInt("length"), open, close);
        openers.add(run);
        closers.add(run);
    }

    /** One tagged span of the text. */
    public static final class Run {
        public final int start;
        public final int end;
        public final String open;
        public final String close;

        public Run(int start, int end, String open, String close) {
            this.start = start;
            this.end = end;
            this.open = open;
            this.close = close;
        }
    }
}
