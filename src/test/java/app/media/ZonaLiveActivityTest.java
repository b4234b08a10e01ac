/*
 * Checks the live TV screen under Robolectric, showing its channel groups with per-group counts
 * and the channels of the chosen group. Each test signs in and loads the catalog through
 * ZonaMoviesActivityTest, then clears the counts ZonaLiveActivity remembers, opens the screen and
 * reads its ListViews. The tests treat the first ListView found depth-first as the category list
 * and the second as the channel list. Counts are static state that outlives a screen, so setUp
 * must reset them after loading, or one test's counts show up in the next.
 */
package app.media;

import static app.media.ZonaMoviesActivityTest.first;
import static app.media.ZonaMoviesActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.PlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The live TV screen over the live channels of the stand-in's catalog. */
@RunWith(RobolectricTestRunner.class)
public class ZonaLiveActivityTest {
    @Before
    public void setUp() throws Exception {
        ZonaMoviesActivityTest.signInAndLoad();
        // Counts survive across openings (see countsStayUntilResetCounts), so they are cleared
        // only after the fresh catalog is in ChannelCatalog.
        ZonaLiveActivity.resetCounts();
    }

    /**
     * Returns the n-th ListView in pre-order under root; if there are fewer than n+1, out.get
     * throws IndexOutOfBoundsException.
     */
    private static ListView list(View root, int n) {
        List<ListView> out = new ArrayList<>();
        collect(root, out);
        return out.get(n);
    }

    private static void collect(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        // A view is added before its children are visited, so an outer ListView always precedes
        // any nested one.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Each row's texts joined, e.g. "Canales ZONATV 5". */
    private static List<String> rows(ListView l) {
        // Each row is built fresh through getView with a null convertView, so nothing depends on
        // the list having been laid out.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            List<TextView> t = new ArrayList<>();
            ZonaMoviesActivityTest.collect(l.getAdapter().getView(i, null, l), t);
            StringBuilder b = new StringBuilder();
            // Empty texts are skipped and a space goes only between kept texts, so the texts
            // "Eventos", "" and "2" give "Eventos 2".
            for (TextView x : t) if (x.getText().length() > 0) b.append(b.length() > 0 ? " " : "").append(x.getText());
            out.add(b.toString());
        }
        return out;
    }

    private static ZonaLiveActivity open() {
        ZonaLiveActivity a = Robolectric.buildActivity(ZonaLiveActivity.class).setup().get();
        // Runs the main looper for 100 ms so work the screen posts while starting has run before
        // its lists are read.
        idle(100);
        return a;
    }

    @Test
    public void categoriesWithCountsShowTheirChannelsAndPlayOne() {
        ZonaLiveActivity a = open();
        View root = a.getWindow().getDecorView();
        ListView categories = list(root, 0), channels = list(root, 1);
        // On opening, the first group is selected, which is why the channel list holds only the
        // Noticias channel.
        assertEquals(Arrays.asList("Noticias 1", "Deportes 1", "Películas 1", "Infantil 1", "Música 1", "Eventos 2"), rows(categories));
        assertEquals(Collections.singletonList("ZN Noticias"), rows(channels));
        // Position 5 is the sixth row, "Eventos 2", and selecting it swaps the channel list to
        // that group's two channels.
        categories.performItemClick(null, 5, 5);
        assertEquals(Arrays.asList("Clásico del Domingo", "Final de Copa"), rows(channels));
        // The intent's index 1 is the position in HomeStateCache.cachedItems, which now holds only
        // the selected group's channels, so it points at "Final de Copa".
        channels.performItemClick(null, 1, 1);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals("Final de Copa", ((Channel) HomeStateCache.cachedItems.get(1)).getName());
    }

    @Test
    public void findOnOpenSearchesTheCategoriesAndPicksOne() {
        ZonaLiveActivity.findOnOpen = true;
        ZonaLiveActivity a = open();
        // The flag is consumed when the screen opens, so a later opening does not pop the search
        // again.
        assertFalse(ZonaLiveActivity.findOnOpen);
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Typing "event" finds "Eventos", so the match ignores case.
        first(box, EditText.class).setText("event");
        ListView found = list(box, 0);
        assertEquals(Collections.singletonList("Eventos"), rows(found));
        found.performItemClick(null, 0, 0);
        // Picking a result closes the dialog and selects that group on the screen behind it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Clásico del Domingo", "Final de Copa"), rows(list(a.getWindow().getDecorView(), 1)));
    }

    @Test
    public void countsStayUntilResetCounts() {
        // Captures the counts computed from the full catalog.
        List<String> before = rows(list(open().getWindow().getDecorView(), 0));
        List<Object> fewer = new ArrayList<>();
        // Drops every Eventos channel, and clears groupCache so ChannelCatalog groups the smaller
        // list anew.
        for (Object c : ZonaMoviesActivityTest.catalog.channels) if (!"Eventos".equals(((Channel) c).getGroup())) fewer.add(c);
        ChannelCatalog.channels = fewer;
        ChannelCatalog.groupCache.clear();
        // The remembered counts still list six rows, Eventos included, even though no Eventos
        // channel is left.
        assertEquals(before, rows(list(open().getWindow().getDecorView(), 0)));
        ZonaLiveActivity.resetCounts();
        // After the reset the counts are recomputed, so only the first five rows remain,
        // unchanged.
        assertEquals(before.subList(0, 5), rows(list(open().getWindow().getDecorView(), 0)));
    }
}
