/*
 * Turns a flat list of channels into series entries. Each channel name is parsed for a title,
 * season and episode, first with an SxxEyy pattern and then with an NxM pattern. The parsed
 * episodes are grouped by title in first-seen order, and each group becomes one
 * HomeItem.SeriesGroup whose cover, overview, latest date, AWS flag and category are drawn from
 * its sorted episodes. The groups are finally sorted with ItemComparator(7).
 */
package app.media;

import android.support.v4.media.session.r_2;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.HomeItem;
import com.raltetix.myempty.createapk.SeriesEpisode;

import app.sequences.PropertyComparator;
import c2.ComparatorChain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class SeriesGrouper {
    public static final l8.e SEASON_EPISODE_REGEX;
    public static final l8.e SEASON_X_EPISODE_REGEX;

    static {
        // The match ignores case. Group 1 takes the shortest prefix before optional separators,
        // group 2 a season of one or two digits, and group 3 an episode of one to three digits.
        // For example, Show.Name.S02E05.720p gives Show.Name, 2 and 5.
        SEASON_EPISODE_REGEX = new l8.e("(?i)^(.*?)[\\s._-]*S(\\d{1,2})E(\\d{1,3}).*$");
        // Same shape with an x between the numbers, tried only when the first pattern fails; for
        // example, Show 1x03 gives Show, 1 and 3.
        SEASON_X_EPISODE_REGEX = new l8.e("(?i)^(.*?)[\\s._-]*(\\d{1,2})x(\\d{1,3}).*$");
    }

    public static List groupIntoSeries(ArrayList arrayList) {
        ParsedEpisode parsed;
        Object next;
        String overviewText;
        Object next2;
        String groupName;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object item : arrayList) {
            Channel channel = (Channel) item;
            String name = channel.getName();
            r_2 match = l8.e.a(SEASON_EPISODE_REGEX, name);
            if (match != null) {
                String rawTitle = l8.g_2.S0((String) ((l8.d_2) match.D()).get(1)).toString();
                String title = l8.g_2.T0(rawTitle, '-', '.', '_', ' ');
                // If the title that comes out of S0 and T0 is blank according to H0, the whole
                // channel name stays the group key.
                if (!l8.g_2.H0(title)) {
                    name = title;
                }
                Integer season = l8.n_2.q0((String) ((l8.d_2) match.D()).get(2));
                // When q0 returns null for the season or the episode, the value falls back to 1.
                int seasonNumber = season != null ? season.intValue() : 1;
                Integer episode = l8.n_2.q0((String) ((l8.d_2) match.D()).get(3));
                parsed = new ParsedEpisode(name, seasonNumber, episode != null ? episode.intValue() : 1, channel);
            } else {
                r_2 match2 = l8.e.a(SEASON_X_EPISODE_REGEX, name);
                if (match2 != null) {
                    String rawTitle2 = l8.g_2.S0((String) ((l8.d_2) match2.D()).get(1)).toString();
                    String title2 = l8.g_2.T0(rawTitle2, '-', '.', '_', ' ');
                    if (!l8.g_2.H0(title2)) {
                        name = title2;
                    }
                    Integer season2 = l8.n_2.q0((String) ((l8.d_2) match2.D()).get(2));
                    int seasonNumber2 = season2 != null ? season2.intValue() : 1;
                    Integer episode2 = l8.n_2.q0((String) ((l8.d_2) match2.D()).get(3));
                    parsed = new ParsedEpisode(name, seasonNumber2, episode2 != null ? episode2.intValue() : 1, channel);
                } else {
                    // A name matching neither pattern becomes season 1, episode 1 under its full
                    // name, so it forms its own group unless another channel has exactly the same
                    // name.
                    parsed = new ParsedEpisode(name, 1, 1, channel);
                }
            }
            String str = parsed.showTitle;
            // Groups are keyed by the exact title string, so titles that differ in case or spacing
            // form separate groups.
            Object arrayList2 = linkedHashMap.get(str);
            if (arrayList2 == null) {
                arrayList2 = new ArrayList();
                linkedHashMap.put(str, arrayList2);
            }
            ((List) arrayList2).add(parsed);
        }
        ArrayList arrayList3 = new ArrayList(linkedHashMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String str2 = (String) entry.getKey();
            // Each group is ordered by PropertyComparator(8) and then PropertyComparator(9) first;
            // the logo, overview and category picks below depend on this order.
            List<ParsedEpisode> episodes = r7.h.J0((List) entry.getValue(), new ComparatorChain(new d8.l_2[]{new PropertyComparator(8), new PropertyComparator(9)}, 2));
            Iterator it2 = episodes.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    next = null;
                    break;
                }
                next = it2.next();
                // The cover is the logo of the first sorted episode whose logo is non-empty. If no
                // episode has one, the first episode's logo is used as it is, which may be null or
                // empty.
                String logo2 = ((ParsedEpisode) next).channel.getLogo();
                if (logo2 != null && logo2.length() != 0) {
                    break;
                }
            }
            ParsedEpisode parsedEpisode = (ParsedEpisode) next;
            if (parsedEpisode == null) {
                parsedEpisode = (ParsedEpisode) r7.h.A0(episodes);
            }
            String logo = parsedEpisode.channel.getLogo();
            Iterator it3 = episodes.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    next2 = null;
                    break;
                }
                next2 = it3.next();
                // The overview likewise comes from the first episode whose overview is not blank;
                // otherwise it stays null.
                String overview = ((ParsedEpisode) next2).channel.getOverview();
                if (overview != null && !l8.g_2.H0(overview)) {
                    break;
                }
            }
            ParsedEpisode parsedEpisode2 = (ParsedEpisode) next2;
            Iterator it4 = episodes.iterator();
            if (!it4.hasNext()) {
                // Every group list was created together with an added episode, so a group is never
                // empty and this throw is not reached.
                throw new NoSuchElementException();
            }
            // The group's date is the latest upload time among its episodes; for example, 100, 300
            // and 200 give 300.
            long uploadedAt = ((ParsedEpisode) it4.next()).channel.getUploadedAt();
            while (it4.hasNext()) {
                long uploadedAt2 = ((ParsedEpisode) it4.next()).channel.getUploadedAt();
                if (uploadedAt < uploadedAt2) {
                    uploadedAt = uploadedAt2;
                }
            }
            // The flag is true when at least one episode's channel reports getFromAws as true.
            boolean fromAws = !episodes.isEmpty();
            if (fromAws) {
                Iterator it5 = episodes.iterator();
                while (true) {
                    if (!it5.hasNext()) {
                        fromAws = false;
                        break;
                    }
                    if (((ParsedEpisode) it5.next()).channel.getFromAws()) {
                        break;
                    }
                }
            }
            // The category comes from the first sorted episode's group and falls back to the
            // literal Series when that is null or blank.
            String group = ((ParsedEpisode) r7.h.A0(episodes)).channel.getGroup();
            if (group != null && !l8.g_2.H0(group)) {
                groupName = group;
            } else {
                groupName = "Series";
            }
            ArrayList arrayList4 = new ArrayList(r7.j_2.t0(episodes));
            for (ParsedEpisode parsedEpisode3 : episodes) {
                // SeriesEpisode entries keep the sorted order and carry each episode's season,
                // episode and channel.
                arrayList4.add(new SeriesEpisode(parsedEpisode3.season, parsedEpisode3.episode, parsedEpisode3.channel));
            }
            if (parsedEpisode2 == null) {
                overviewText = null;
            } else {
                overviewText = parsedEpisode2.channel.getOverview();
            }
            arrayList3.add(new HomeItem.SeriesGroup(str2, logo, groupName, arrayList4, overviewText, uploadedAt, fromAws, false, null, null));
        }
        return r7.h.J0(arrayList3, new ItemComparator(7));
    }
}
