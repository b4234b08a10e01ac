/*
 * Checks how SeriesGrouper.groupIntoSeries folds episode channels into HomeItem.SeriesGroup
 * entries. The SxxEyy marker, whether joined by a dot, a dash or a space, and the NxM form are
 * stripped to leave the series title. A name with no marker becomes a group of its own. Groups
 * come out sorted by title, and the episodes inside a group by season and then episode.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeItem;
import com.raltetix.myempty.createapk.SeriesEpisode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Episode names folded into series: SxxEyy and NxM parsing, title cleanup, episode order, group fields. */
@RunWith(RobolectricTestRunner.class)
public class SeriesGrouperTest {
    /**
     * Builds a SERIES channel whose URL is derived from its name, with the given logo, group and
     * upload time.
     */
    private static Channel ep(String name, String logo, String group, long at) {
        return new Channel(name, "s3://" + name, logo, null, group, ContentType.SERIES, null, at, true, null, false);
    }

    @Test
    public void groupsEpisodesByParsedTitleInSeasonAndEpisodeOrder() {
        List groups = SeriesGrouper.groupIntoSeries(new ArrayList<>(Arrays.asList(
                ep("Lago.S02E01", null, "Dramas", 30L),
                ep("Lago - S01E02", "lago.png", "Dramas", 20L),
                ep("Lago S01E01", "", "Dramas", 10L),
                ep("Cocina 1x03", null, " ", 5L),
                ep("Documental", null, null, 1L))));
        // Five channels give three titles: the three Lago variants merge, while Cocina and
        // Documental each stand alone.
        assertEquals(3, groups.size());
        HomeItem.SeriesGroup cocina = (HomeItem.SeriesGroup) groups.get(0);
        HomeItem.SeriesGroup doc = (HomeItem.SeriesGroup) groups.get(1);
        HomeItem.SeriesGroup lago = (HomeItem.SeriesGroup) groups.get(2);
        assertEquals("Cocina", cocina.getName());
        // A blank group string falls back to the category Series.
        assertEquals("Series", cocina.getCategory());
        SeriesEpisode third = cocina.getEpisodes().get(0);
        assertEquals(1, third.getSeason());
        assertEquals(3, third.getEpisodeNum());
        assertEquals("Documental", doc.getName());
        assertEquals("Lago", lago.getName());
        assertEquals("Dramas", lago.getCategory());
        // The poster comes from S01E02, the only Lago episode with a non-empty logo; the
        // empty-string logo of S01E01 is passed over.
        assertEquals("lago.png", lago.getPoster());
        // uploadedAt is the latest of the episodes' times: 30 from S02E01, against 20 and 10.
        assertEquals(30L, lago.getUploadedAt());
        List<String> order = new ArrayList<>();
        for (SeriesEpisode e : lago.getEpisodes()) order.add(e.getSeason() + "x" + e.getEpisodeNum());
        // The input order was 2x1, 1x2, 1x1, and the group sorts it to 1x1, 1x2, 2x1.
        assertEquals(Arrays.asList("1x1", "1x2", "2x1"), order);
    }
}
