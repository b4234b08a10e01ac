/*
 * Value holder pairing a channel with the show title, season and episode that SeriesGrouper
 * extracts from the channel name. SeriesGrouper groups these by showTitle and sorts each group
 * before it builds series entries. Equality and hashing cover all four fields.
 */
package app.media;

import com.raltetix.myempty.createapk.Channel;

public final class ParsedEpisode {
    public final Channel channel;
    public final int episode;
    public final String showTitle;
    public final int season;

    /**
     * Only showTitle goes through the e8.i.e check; season and episode are stored as given, with
     * no range check.
     */
    public ParsedEpisode(String showTitle, int season, int episode, Channel channel) {
        e8.i.e(showTitle, "showTitle");
        this.showTitle = showTitle;
        this.season = season;
        this.episode = episode;
        this.channel = channel;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedEpisode)) {
            return false;
        }
        ParsedEpisode parsedEpisode = (ParsedEpisode) obj;
        if (!e8.i.a(this.showTitle, parsedEpisode.showTitle)) {
            return false;
        }
        if (this.season != parsedEpisode.season) {
            return false;
        }
        if (this.episode != parsedEpisode.episode) {
            return false;
        }
        return e8.i.a(this.channel, parsedEpisode.channel);
    }

    public final int hashCode() {
        // Fields are folded in the order showTitle, season, episode, channel, and the running
        // total is multiplied by 31 before each add. For example, a title hash of 1, season 2 and
        // episode 3 give ((1*31+2)*31+3)*31 = 31806, plus the channel hash.
        return this.channel.hashCode() + ((Integer.hashCode(this.episode) + ((Integer.hashCode(this.season) + (this.showTitle.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "Parsed(showTitle=" + this.showTitle + ", season=" + this.season + ", episode=" + this.episode + ", channel=" + this.channel + ")";
    }
}
