/*
 * Drives the movies and series screen under Robolectric, with the install guard set to allow, the
 * demo account signed in through the app's login against StandInServer, and ChannelCatalog filled
 * from a RefreshJob run. The static helpers here (signInAndLoad, idle, waitFor, first, find,
 * collect) are also used by other tests in the package. Screen content is read by walking the view
 * tree. The main ListView's adapter builds each row, whose child 0 holds the title and whose child
 * 1 wraps the poster carousel, and posters and grid cells are read by their texts. Loading runs in
 * the background, so tests pump the main looper through waitFor before asserting.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.DetailActivity;
import com.raltetix.myempty.createapk.PlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The movies / series screen behind the install guard, signed in as demo, over the stand-in's catalog. */
@RunWith(RobolectricTestRunner.class)
public class ZonaMoviesActivityTest {
    /**
     * Static so other test classes reuse it; set by signInAndLoad. Tests that alter
     * ChannelCatalog.channels build their lists from it.
     */
    static Catalog catalog;

    /** Signs in as demo through the app's login and loads the catalog the home screen would hold. */
    static void signInAndLoad() throws Exception {
        // Frames are paused before any screen starts, and tests then move the main looper on by
        // hand through idle.
        ShadowChoreographer.setPaused(true);
        // ALLOWED lets guarded screens start; refusedByTheInstallGuardTheScreenCloses sets REFUSED
        // instead.
        ZonaGuard.state = ZonaGuard.ALLOWED;
        // Resetting the server gives each test the same starting state, which the single-hit check
        // on top_vistas.php relies on.
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        // RefreshJob.run is a suspend call; runBlocking drives it on this thread until the catalog
        // is returned.
        catalog = (Catalog) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> new RefreshJob(1).run(k));
        ChannelCatalog.channels = catalog.channels;
        ChannelCatalog.seriesGroups = catalog.showGroups;
        // Cleared so groups built from an earlier test's channels are not reused.
        ChannelCatalog.groupCache.clear();
    }

    @Before
    public void setUp() throws Exception {
        signInAndLoad();
    }

    static void idle(int ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper while background work goes on, until done or 10 s have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round gives posted main-thread work 20 ms of looper time and background threads 20
        // ms of real time. A timeout returns silently, so the assertions that follow are what
        // report it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches too;
        // the first match in pre-order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> T first(View view, Class<T> type) {
        // The root itself is checked first, then its children depth-first.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    static Intent next(Activity a) {
        // Lets the click's posted work run so the started intent is recorded before it is taken.
        idle(100);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The rows the screen's list shows, each built by its adapter (the hero header left out). */
    static List<View> rows(Activity a) {
        ListView list = first(a.getWindow().getDecorView(), ListView.class);
        List<View> out = new ArrayList<>();
        if (list == null) return out;
        Adapter ad = list.getAdapter();
        // With headers the adapter counts them too, so starting at getHeaderViewsCount skips the
        // hero while getCount still covers every row.
        for (int i = list.getHeaderViewsCount(); i < ad.getCount(); i++) out.add(ad.getView(i, null, list));
        return out;
    }

    static List<String> rowTitles(Activity a) {
        List<String> out = new ArrayList<>();
        // A row's child 0 is its header group, whose first child is the title TextView.
        for (View r : rows(a)) out.add(((TextView) ((ViewGroup) ((ViewGroup) r).getChildAt(0)).getChildAt(0)).getText().toString());
        return out;
    }

    static View row(Activity a, String title) {
        // Only the title part (child 0) is searched, so a poster whose name equals a row title
        // does not match that row.
        for (View r : rows(a)) if (find(((ViewGroup) r).getChildAt(0), title) != null) return r;
        return null;
    }

    /** Poster names of one row, in order. */
    static List<String> names(View row) {
        // Child 1 of a row wraps the carousel, and its first child holds one view per poster.
        ViewGroup car = (ViewGroup) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < car.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collect(car.getChildAt(i), texts);
            // The first text longer than two characters counts as the poster's name, so short
            // labels on the poster are passed over.
            for (TextView t : texts) if (t.getText().length() > 2) { out.add(t.getText().toString()); break; }
        }
        return out;
    }

    static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static ZonaMoviesActivity open(boolean series) throws InterruptedException {
        ZonaMoviesActivity a = Robolectric.buildActivity(ZonaMoviesActivity.class,
                new Intent(App.instance, ZonaMoviesActivity.class).putExtra("series", series)).setup().get();
        // Returns once the list has at least one row past the header.
        waitFor(() -> !rows(a).isEmpty());
        return a;
    }

    /** Names in the page's grid, in order. */
    static List<String> grid(Activity a) {
        // Search and category pages show their results in a GridView, the first one under the
        // decor view.
        AdapterView<?> g = first(a.getWindow().getDecorView(), android.widget.GridView.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            List<TextView> t = new ArrayList<>();
            collect(g.getAdapter().getView(i, null, g), t);
            // The last TextView of each cell is taken as its name.
            out.add(t.get(t.size() - 1).getText().toString());
        }
        return out;
    }

    @Test
    public void moviesOpenWithNewestMostViewedAndCategoryRows() throws Exception {
        ZonaMoviesActivity a = open(false);
        // The most-viewed row comes from its own request, so the test waits for it separately.
        waitFor(() -> row(a, "Lo más visto en VISTAPLAY") != null);
        assertEquals(Arrays.asList("Recién agregadas en VISTAPLAY", "Lo más visto en VISTAPLAY", "Acción", "Comedia"), rowTitles(a));
        // Newest: the top year in the names and the one before, then the later upload.
        assertEquals(Arrays.asList("La Boda de Ana (2023)", "Ruta Norte (2023)", "Fuego Cruzado (2022)"),
                names(row(a, "Recién agregadas en VISTAPLAY")));
        // Most viewed: the stand-in's hits over the last 7 days, most first.
        assertEquals(Arrays.asList("Fuego Cruzado (2022)", "La Boda de Ana (2023)", "El Último Tren (2021)"),
                names(row(a, "Lo más visto en VISTAPLAY")));
        // Opening the screen makes exactly one request for the most-viewed list.
        assertEquals(1, StandInServer.start().hits("media.example/top_vistas.php"));
        ListView list = first(a.getWindow().getDecorView(), ListView.class);
        // Adapter position 0 is the hero header, which features the first of the newest titles.
        assertNotNull(find(list.getAdapter().getView(0, null, list), "La Boda de Ana (2023)"));
        // The adult category has no row while the parental lock is on, and its chip invites to unlock.
        assertNotNull(find(a.getWindow().getDecorView(), "🔒 +18"));
        click(find(row(a, "Acción"), "Fuego Cruzado (2022)"));
        Intent detail = next(a);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped item as a Parcelable extra.
        assertEquals("Fuego Cruzado (2022)", ((Channel) detail.getParcelableExtra("channel")).getName());
    }

    private Channel channel(String name) {
        for (Object c : catalog.channels) if (((Channel) c).getName().equals(name)) return (Channel) c;
        // A title missing from the catalog fails the test with that title as its message.
        throw new AssertionError(name);
    }

    @Test
    public void continueWatchingResumesAndLongPressKeepsMyList() throws Exception {
        // Ruta Norte is at 5000 of 20000 ms, which is 25 %, so it stays; Vecinos is at 19500 of
        // 20000 ms, which is 97.5 %, so it drops out.
        ChannelHelper.saveProgress(App.instance, Arrays.asList(
                new WatchProgress(channel("Ruta Norte (2023)"), 5000L, 20000L, 2L),
                new WatchProgress(channel("Vecinos en Apuros (2020)"), 19500L, 20000L, 1L)));
        ZonaMoviesActivity a = open(false);
        assertEquals("Continuar viendo", rowTitles(a).get(0));
        // Watched past 95 % leaves the row.
        assertEquals(Collections.singletonList("Ruta Norte (2023)"), names(rows(a).get(0)));
        click(find(rows(a).get(0), "Ruta Norte (2023)"));
        assertEquals(PlayerActivity.class.getName(), next(a).getComponent().getClassName());
        // Resuming goes straight to the player, with the saved position of 5000 ms handed over
        // through HomeStateCache.cachedTimestamp.
        assertEquals(Long.valueOf(5000L), HomeStateCache.cachedTimestamp);

        View poster = find(row(a, "Comedia"), "Vecinos en Apuros (2020)");
        while (!poster.isLongClickable()) poster = (View) poster.getParent();
        poster.performLongClick();
        assertEquals("✓ Agregada a Mi lista", ShadowToast.getTextOfLatestToast());
        // My list is stored in the "zona_movies" preferences under "mylist" as the item's storage
        // key.
        assertEquals("movies/comedia/Vecinos en Apuros (2020).mp4",
                a.getSharedPreferences("zona_movies", 0).getString("mylist", ""));
        assertEquals(Collections.singletonList("Vecinos en Apuros (2020)"), names(row(a, "Mi lista")));
        // A second long press toggles the item out, and an empty Mi lista row is removed.
        poster.performLongClick();
        assertEquals("Quitada de Mi lista", ShadowToast.getTextOfLatestToast());
        assertNull(row(a, "Mi lista"));
    }

    @Test
    public void searchAndCategoryPageSortAndBackClosesThePageFirst() throws Exception {
        ZonaMoviesActivity a = open(false);
        View top = ((ViewGroup) a.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) top).getChildAt(1)).getChildAt(0)).getChildAt(4).performClick();
        idle(300);
        EditText box = first(a.getWindow().getDecorView(), EditText.class);
        // An empty query shows an empty grid.
        assertTrue(grid(a).isEmpty());
        box.setText("comedia");
        // Neither result has "comedia" in its name, so the search also matches the category.
        assertEquals(Arrays.asList("La Boda de Ana (2023)", "Vecinos en Apuros (2020)"), grid(a));
        assertNotNull(find(a.getWindow().getDecorView(), "2 películas"));
        // Back closes the search page first and leaves the screen open.
        a.onBackPressed();
        idle(300);
        assertNull(first(a.getWindow().getDecorView(), EditText.class));

        click(find(row(a, "Acción"), "Ver todo ›"));
        idle(300);
        assertNotNull(find(a.getWindow().getDecorView(), "3 películas"));
        // The page's default order is newest year first: 2023, 2022, 2021.
        assertEquals(Arrays.asList("Ruta Norte (2023)", "Fuego Cruzado (2022)", "El Último Tren (2021)"), grid(a));
        click(find(a.getWindow().getDecorView(), "A–Z"));
        // A–Z sorts by name, so "El" comes before "Fuego", then "Ruta".
        assertEquals(Arrays.asList("El Último Tren (2021)", "Fuego Cruzado (2022)", "Ruta Norte (2023)"), grid(a));
        a.onBackPressed();
        idle(300);
        assertNull(first(a.getWindow().getDecorView(), android.widget.GridView.class));
        // Back again only closes the category page; the screen is not finishing.
        assertFalse(a.isFinishing());
    }

    @Test
    public void seriesTabListsSeriesContinuesAnEpisodeAndOpensTheSeriesDetail() throws Exception {
        // Storage series are listed collapsed (their episodes load in the detail); series from the IPTV line come whole.
        List<Object> all = new ArrayList<>(catalog.channels);
        // Adds episodes S01E01 and S01E02 of one series, from a plain address, in the group
        // "Series · Drama".
        for (int e = 1; e <= 2; e++) all.add(new Channel("Noche Eterna S01E0" + e, "http://iptv.example:8080/series/zdemo/iptv7788/500" + e + ".mp4",
                null, null, "Series · Drama", com.raltetix.myempty.createapk.ContentType.SERIES, null, 0L, false, null, false));
        ChannelCatalog.channels = all;
        // Progress on the last added episode, S01E02, at 60000 of 1200000 ms (5 %), so it shows
        // under Continuar viendo.
        ChannelHelper.saveProgress(App.instance, Collections.singletonList(new WatchProgress((Channel) all.get(all.size() - 1),
                60_000L, 1_200_000L, 1L)));
        ZonaMoviesActivity a = open(true);
        assertTrue(a.isSeries());
        assertEquals("Continuar viendo", rowTitles(a).get(0));
        // The row shows the series name rather than the episode, since episodes are folded into
        // their series.
        assertEquals(Collections.singletonList("Noche Eterna"), names(rows(a).get(0)));
        // The group "Series · Drama" gives a row titled "Drama".
        assertTrue(names(row(a, "Drama")).contains("Noche Eterna"));
        assertTrue(names(row(a, "Series")).contains("La Casa del Lago"));
        click(find(rows(a).get(0), "Noche Eterna"));
        Intent detail = next(a);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("series", detail.getStringExtra("mode"));
        // The chosen series reaches the detail screen through HomeStateCache.cachedGroup.
        assertEquals("Noche Eterna", HomeStateCache.cachedGroup.getName());
        click(find(row(a, "Series"), "La Casa del Lago"));
        assertEquals("series", next(a).getStringExtra("mode"));
        assertEquals("La Casa del Lago", HomeStateCache.cachedGroup.getName());
    }

    @Test
    public void adultItemsOpenOnlyWithTheParentalPin() throws Exception {
        // The controller is kept because unlocking recreates the screen, and c.get() then returns
        // the new instance.
        org.robolectric.android.controller.ActivityController<ZonaMoviesActivity> c = Robolectric.buildActivity(ZonaMoviesActivity.class).setup();
        ZonaMoviesActivity a = c.get();
        waitFor(() -> !rows(a).isEmpty());
        click(find(a.getWindow().getDecorView(), "🔒 +18"));
        idle(100);
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A wrong PIN keeps the lock on and shows an error on the pad.
        for (String k : new String[] {"1", "2", "3", "4"}) pad.findViewWithTag(k).performClick();
        idle(300);
        assertTrue(ZonaParental.locked(a));
        assertNotNull(find(pad, "PIN incorrecto. Intenta de nuevo."));
        for (String k : new String[] {"0", "0", "0", "0"}) pad.findViewWithTag(k).performClick();
        // The screen recreates itself. Robolectric cannot give window focus to a screen recreated from a looper
        // task while frames are paused (no traversal has run yet) and throws after the new screen is resumed.
        try { waitFor(() -> c.get() != a); } catch (NullPointerException harness) { }
        // The lock state is shared, so the old instance already sees it open.
        assertFalse(ZonaParental.locked(a));
        assertEquals("Contenido de adultos abierto por 30 minutos · búscalo en Categorías", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !rows(c.get()).isEmpty());
        View screen = c.get().getWindow().getDecorView();
        // Once unlocked, the +18 chip is gone.
        assertNull(find(screen, "🔒 +18"));
        click(find(screen, "Categorías ▾"));
        idle(300);
        click(find(screen, "🔞 Adultos +18"));
        idle(300);
        assertEquals(Collections.singletonList("Demo adultos 1"), grid(c.get()));
        // Locks again so the shared unlocked state does not carry into later tests.
        ZonaParental.lock();
    }

    @Test
    public void refusedByTheInstallGuardTheScreenCloses() {
        ZonaGuard.state = ZonaGuard.REFUSED;
        ZonaMoviesActivity a = Robolectric.buildActivity(ZonaMoviesActivity.class).setup().get();
        // A refusal ends the screen during setup and starts ZonaBlockedActivity instead.
        assertTrue(a.isFinishing());
        assertEquals(ZonaBlockedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
