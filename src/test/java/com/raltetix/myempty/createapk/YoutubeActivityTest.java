/*
 * Tests the video search screen, built as ZonaTubeActivity and used through the YoutubeActivity
 * type, against the server's extractor responses. It covers text-length checks, results, the queue
 * handed to the player, the continue row from saved progress, browse tiles, one-time onboarding
 * and the top buttons. setUp allows the guard, resets the server, requires the demo login to
 * succeed and marks onboarding as shown. Only the onboarding test clears that flag. Views are
 * found with withText, a depth-first search by text, or with findViewWithTag for the browse tiles.
 */
package com.raltetix.myempty.createapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import app.media.ChannelHelper;
import app.media.HomeStateCache;
import app.media.WatchProgress;
import app.media.ZonaGuard;
import app.media.ZonaTubeActivity;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        server = StandInServer.start();
        server.reset();
        // Every test depends on a signed-in account, so the login result must be a UserSuccess.
        assertTrue(new app.media.LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a)
                instanceof app.media.UserSuccess);
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the flag is set before any
        // activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("megatv_youtube_onboarding", 0).edit()
                .putBoolean("youtube_onboarding_shown_v1", true).commit();
    }

    /**
     * Unlike the other wait helpers, this one fails with "timed out" if the condition still does
     * not hold after 200 rounds of 50 ms looper time and 20 ms sleep.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static View withText(View v, String text) {
        // The view is checked before its children, so the first match in depth-first order is
        // returned; contentEquals compares the displayed CharSequence as it is.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private YoutubeActivity searched(String text) throws InterruptedException {
        // ZonaTubeActivity is built but held as a YoutubeActivity, so the binding, adapter and
        // results fields are read through that type.
        YoutubeActivity a = Robolectric.buildActivity(ZonaTubeActivity.class).setup().get();
        ((EditText) a.binding.searchInput).setText(text);
        ((View) a.binding.searchButton).performClick();
        // The wait also ends when the empty text shows, so a search with no match returns too.
        waitFor(() -> a.adapter.getItemCount() > 0 || ((View) a.binding.emptyText).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void searchRefusesShortTextThenShowsResultsFromTheExtractor() throws Exception {
        YoutubeActivity a = Robolectric.buildActivity(ZonaTubeActivity.class).setup().get();
        ((EditText) a.binding.searchInput).setText("a");
        ((View) a.binding.searchButton).performClick();
        // A single character is refused at the input layout before any request, so the extractor
        // search is never hit.
        assertEquals("Escribe al menos 2 caracteres", String.valueOf(((TextInputLayout) a.binding.searchLayout).getError()));
        assertEquals(0, server.hits("www.youtube.com/extractor/search"));

        ((EditText) a.binding.searchInput).setText("b");
        // Changing the text to another single character shows the same hint in the empty text,
        // without pressing search.
        assertEquals("Escribe al menos 2 caracteres", ((TextView) a.binding.emptyText).getText().toString());
        ((EditText) a.binding.searchInput).setText("goles");
        ((TextView) a.binding.searchInput).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> a.adapter.getItemCount() == 2);

        YoutubeActivity b = searched("receta cocina");
        // The adapter and the results list both hold three entries, and the empty text is hidden.
        assertEquals(3, b.adapter.getItemCount());
        assertEquals(3, b.results.size());
        assertEquals(View.GONE, ((View) b.binding.emptyText).getVisibility());

        YoutubeActivity c = searched("zzzz nada");
        assertEquals("No encontramos videos para tu búsqueda", ((TextView) c.binding.emptyText).getText().toString());
    }

    @Test
    public void tappedResultPlaysTheResultsAsAQueue() throws Exception {
        YoutubeActivity a = searched("receta cocina");
        RecyclerView list = (RecyclerView) a.binding.resultsList;
        // Measure and layout give the RecyclerView real bounds so view holders exist; without them
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // The tapped position becomes the player's index. All three results go into
        // HomeStateCache.cachedItems as channels in the YouTube group, each URL rebuilt from its
        // video id.
        assertEquals(1, next.getIntExtra("index", -1));
        assertEquals(3, HomeStateCache.cachedItems.size());
        Channel second = (Channel) HomeStateCache.cachedItems.get(1);
        assertEquals("YouTube", second.getGroup());
        assertEquals("https://www.youtube.com/watch?v=" + second.getYoutubeId(), second.getUrl());
    }

    @Test
    public void continueRowShowsSavedYoutubeProgressAndRecommendsRelatedVideos() throws Exception {
        Channel watched = new Channel("Receta de empanadas chilenas paso a paso", "https://www.youtube.com/watch?v=ytCocina001",
                null, null, "YouTube", ContentType.MOVIE, null, 0L, false, "ytCocina001", false);
        // Saving 10 s watched of a 30 s video makes the continue row show "Faltan 0:20", the
        // remaining 20 s.
        ChannelHelper.saveProgress(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new WatchProgress(watched, 10_000L, 30_000L, System.currentTimeMillis())));
        YoutubeActivity a = Robolectric.buildActivity(ZonaTubeActivity.class).setup().get();
        assertEquals(1, a.continueAdapter.getItemCount());
        // The continue row starts collapsed behind its button; clicking the button shows the list
        // and its header.
        assertEquals(View.VISIBLE, ((View) a.binding.continueButton).getVisibility());
        assertEquals(View.GONE, ((View) a.binding.continueList).getVisibility());
        ((View) a.binding.continueButton).performClick();
        assertEquals(View.VISIBLE, ((View) a.binding.continueList).getVisibility());
        assertEquals(View.VISIBLE, ((View) a.binding.continueHeader).getVisibility());

        // Related videos come from exactly one stream extractor request and appear under the
        // recommended label.
        waitFor(() -> a.adapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, ((View) a.binding.recommendedLabel).getVisibility());
        assertEquals(1, server.hits("www.youtube.com/extractor/stream"));

        RecyclerView row = (RecyclerView) a.binding.continueList;
        row.measure(0, 0);
        row.layout(0, 0, 1000, 400);
        RecyclerView.ViewHolder h = row.findViewHolderForAdapterPosition(0);
        assertEquals("Faltan 0:20", ((TextView) h.itemView.findViewById(com.raltetix.myempty.createapk.vpn.R.id.tvYoutubeContinueMeta)).getText().toString());
        h.itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        // Opening from the continue row hands the saved 10 000 ms position and a one-item queue to
        // the player through HomeStateCache.
        assertEquals(Long.valueOf(10_000L), HomeStateCache.cachedTimestamp);
        assertEquals(1, HomeStateCache.cachedItems.size());
    }

    @Test
    public void browseTilesFindLiveCountriesKidsChannelsAndPlaylistLinks() throws Exception {
        YoutubeActivity a = Robolectric.buildActivity(ZonaTubeActivity.class).setup().get();
        View screen = a.getWindow().getDecorView();
        screen.findViewWithTag("LIVE").performClick();
        AlertDialog live = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's second child is read as the country list. The wait needs both five entries
        // and the note text before the list is checked.
        ListView countries = (ListView) ((ViewGroup) shadowOf(live).getView()).getChildAt(1);
        waitFor(() -> countries.getCount() == 5 && withText(shadowOf(live).getView(),
                "Solo países con directos encontrados ahora.") != null);
        assertEquals("Argentina", countries.getItemAtPosition(0));
        assertEquals("Perú", countries.getItemAtPosition(4));
        // Picking Perú, the fifth entry, runs a live search whose label is written into the search
        // field.
        shadowOf(countries).performItemClick(4);
        waitFor(() -> a.adapter.getItemCount() == 1);
        assertEquals("En vivo · Perú", ((EditText) a.binding.searchInput).getText().toString());

        screen.findViewWithTag("KIDS").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Checking the first result's id keeps the earlier live result from being mistaken for the
        // new kids results.
        waitFor(() -> a.adapter.getItemCount() == 4 && "ytKids0009".equals(((app.media.Video) a.results.get(0)).id));
        assertEquals("YouTube \u00b7 Mundo infantil", app.media.ZonaBrowse.group(a));

        screen.findViewWithTag("PLAYLIST").performClick();
        AlertDialog link = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(link).getView()).setText("https://www.youtube.com/watch?v=ytCocina001");
        // A watch link without list= is refused with a toast, and no list is loaded.
        link.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pega un enlace de YouTube que incluya list= y el identificador de la lista.", ShadowToast.getTextOfLatestToast());
        screen.findViewWithTag("PLAYLIST").performClick();
        link = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(link).getView()).setText(" https://youtu.be/x?list=PLzonaCocinaFacil01 ");
        // Surrounding spaces are accepted; the id after list= is written back as a playlist URL in
        // the search field, and three results load.
        link.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.adapter.getItemCount() == 3);
        assertEquals("https://www.youtube.com/playlist?list=PLzonaCocinaFacil01", ((EditText) a.binding.searchInput).getText().toString());
        assertEquals("YouTube \u00b7 Lista de episodios", app.media.ZonaBrowse.group(a));
    }

    @Test
    public void onboardingShowsOnceUntilDone() {
        // Clearing the preferences removes the flag set in setUp, so this build must show
        // onboarding.
        RuntimeEnvironment.getApplication().getSharedPreferences("megatv_youtube_onboarding", 0).edit().clear().commit();
        YoutubeActivity a = Robolectric.buildActivity(ZonaTubeActivity.class).setup().get();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View done = d.findViewById(com.raltetix.myempty.createapk.vpn.R.id.btnOnboardingDone);
        assertTrue(((ViewGroup) d.findViewById(com.raltetix.myempty.createapk.vpn.R.id.onboardingRowsContainer)).getChildCount() > 0);
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!d.isShowing());
        // After the reset the latest dialog is null, so null after the next build shows onboarding
        // was not offered again once done.
        org.robolectric.shadows.ShadowDialog.reset();
        Robolectric.buildActivity(ZonaTubeActivity.class).setup();
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void topButtonsOpenDownloadsListsAndMusic() {
        YoutubeActivity a = Robolectric.buildActivity(ZonaTubeActivity.class).setup().get();
        ((View) a.binding.downloadsButton).performClick();
        // Each button's target is read from the started-activity queue right after its click; the
        // music entry also sets zona_music to true.
        assertEquals(DownloadsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        withText(a.getWindow().getDecorView(), "Mis listas").performClick();
        assertEquals(app.media.ZonaLists.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        withText(a.getWindow().getDecorView(), "Música").performClick();
        Intent music = shadowOf(a).getNextStartedActivity();
        assertEquals(app.media.ZonaMusicActivity.class.getName(), music.getComponent().getClassName());
        assertTrue(music.getBooleanExtra("zona_music", false));
    }
}
