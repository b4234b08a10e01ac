/*
 * Sort keys of SeriesGrouper's episode order (compareBy season, then episode): kind 8 reads a
 * parsed episode's season, kind 9 its episode number.
 */
package app.sequences;

import app.media.ParsedEpisode;

public final class PropertyComparator implements d8.l_2 {
    public final int kind;

    public PropertyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object item) {
        ParsedEpisode episode = (ParsedEpisode) item;
        return kind == 8 ? episode.season : episode.episode;
    }
}
