/*
 * Predicate over saved watch progress (kind 7): keeps the entries of the YouTube screen's continue
 * row, those whose channel has a YouTube id and is not adult content.
 */
package app.sequences;

import app.media.WatchProgress;

public final class ProgressFilter implements d8.l_2 {
    public final int kind;

    public ProgressFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object item) {
        WatchProgress progress = (WatchProgress) item;
        String id = progress.channel.getYoutubeId();
        return id != null && !id.trim().isEmpty() && !progress.channel.isAdult();
    }
}
