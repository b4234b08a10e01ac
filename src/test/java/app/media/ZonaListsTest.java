/*
 * Exercises ZonaLists, the saved lists of videos and songs, from the search screen and from the
 * lists screen. Each mode, music or video, has its own JSON database keyed by list id, which also
 * holds a favorites list. Each list has a name and an items array of objects with id, title,
 * artist and art. The tests save search results into a new list, reorder and remove items, play a
 * list into PlayerActivity, and rename and delete a list. They also resolve music entries into a
 * LocalMediaPlayerActivity queue while skipping unknown songs, and check that a cancelled
 * preparation leaves nothing behind for the next one.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;
import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.YoutubeActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/**
 * The tests drive the lists screen through its fields and methods (selected, render, itemMenu,
 * manage, play) rather than by tapping through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class ZonaListsTest {
    /**
     * Each test allows the guard, resets StandInServer, logs in through ZonaProfilesTest and marks
     * the YouTube onboarding as already shown, so it cannot open over the screens under test.
     */
    @Before
    public void setUp() {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        ZonaProfilesTest.login();
        RuntimeEnvironment.getApplication().getSharedPreferences("megatv_youtube_onboarding", 0).edit()
                .putBoolean("youtube_onboarding_shown_v1", true).commit();
    }

    /**
     * Runs the tasks queued on the main looper so that dialogs and clicks take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Fills the text field of the latest dialog and presses its positive button, then idles so the
     * save runs.
     */
    private static void typeAndSave(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Returns the item ids, not the titles, of the given list in their stored order.
     */
    private static List<String> titles(boolean music, String list) {
        JSONArray a = ZonaLists.items(ZonaLists.database(RuntimeEnvironment.getApplication(), music), list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i).optString("id"));
        return out;
    }

    /** Lists of this mode that are not favourites, as the screen stores them. */
    private static String onlyList(boolean music) {
        // Returns the first key other than favorites, or null; the tests that use it have created
        // only one such list.
        for (String k : ZonaLists.keys(ZonaLists.database(RuntimeEnvironment.getApplication(), music))) if (!k.equals("favorites")) return k;
        return null;
    }

    @Test
    public void saveResultsToANewListThenReorderRemoveAndPlayInOrder() throws Exception {
        YoutubeActivity yt = Robolectric.buildActivity(ZonaTubeActivity.class).setup().get();
        ((EditText) yt.binding.searchInput).setText("receta cocina");
        // Typing the query starts the search, and the test waits until three results are in the
        // adapter.
        ZonaMusicActivityTest.waitFor(() -> yt.adapter.getItemCount() == 3);
        RecyclerView rows = (RecyclerView) yt.binding.resultsList;
        // Measuring and laying out the RecyclerView creates rows, so view holders exist for
        // positions 0 to 2.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < 3; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            row.findViewWithTag("zona_save_item").performClick();
            idle();
            assertEquals("+ Crear una lista", shadowOf(dialog()).getItems()[shadowOf(dialog()).getItems().length - 1].toString());
            if (i == 0) {
                // For the first result, item 1 is "+ Crear una lista", because only favorites
                // precedes it at that point; for the later results, item 1 is the new Recetas
                // list.
                shadowOf(dialog()).clickOnItem(1);
                idle();
                typeAndSave("Recetas");
            } else {
                shadowOf(dialog()).clickOnItem(1);
                idle();
            }
        }
        assertEquals("Guardado en Recetas", ShadowToast.getTextOfLatestToast());
        String id = onlyList(false);
        // All three results land in the single new list, in the order they were saved.
        assertEquals(List.of("ytCocina001", "ytCocina002", "ytCocina003"), titles(false, id));

        ZonaLists lists = Robolectric.buildActivity(ZonaLists.class, new Intent().putExtra("zona_music", false)).setup().get();
        lists.selected = id;
        lists.render();
        // itemMenu(2) on ytCocina003 followed by Mover arriba gives 001, 003, 002; itemMenu(0)
        // followed by Quitar then removes 001, which leaves 003, 002.
        lists.itemMenu(2);
        shadowOf(dialog()).clickOnItem(2); // Mover arriba
        idle();
        lists.itemMenu(0);
        shadowOf(dialog()).clickOnItem(4); // Quitar de esta lista
        idle();
        assertEquals(List.of("ytCocina003", "ytCocina002"), titles(false, id));

        // Playing a video list from position 0 opens PlayerActivity and places both remaining
        // entries in HomeStateCache.
        lists.play(0, false);
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, HomeStateCache.cachedItems.size());
        Channel first = (Channel) HomeStateCache.cachedItems.get(0);
        assertEquals("ytCocina003", first.getYoutubeId());
        // Each queued channel is grouped as "ZONALIST: " plus the list name, which keepList
        // recognises.
        assertEquals("ZONALIST: Recetas", first.getGroup());
        assertTrue(ZonaLists.keepList(first));
    }

    @Test
    public void listIsRenamedAndDeletedThroughManage() throws Exception {
        ZonaLists lists = Robolectric.buildActivity(ZonaLists.class, new Intent().putExtra("zona_music", true)).setup().get();
        // editName is called directly to create a music list. The name "favoritos" is refused as
        // an existing name and the dialog stays open with an error, so the second typeAndSave
        // reuses that same dialog.
        lists.editName(lists, true, lists.db, null, null, lists::render);
        typeAndSave("favoritos");
        assertEquals("Ya existe una lista con ese nombre", String.valueOf(((EditText) shadowOf(dialog()).getView()).getError()));
        typeAndSave("Para correr");
        String id = onlyList(true);
        lists.selected = id;
        lists.render();
        lists.manage();
        // In the manage dialog, item 0 renames the list and item 1 deletes it after a
        // confirmation.
        shadowOf(dialog()).clickOnItem(0); // Cambiar nombre
        idle();
        typeAndSave("Para bailar");
        assertEquals("Para bailar", ZonaLists.database(lists, true).optJSONObject(id).optString("name"));
        lists.selected = id;
        lists.manage();
        shadowOf(dialog()).clickOnItem(1); // Eliminar lista
        idle();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ZonaLists.database(lists, true).has(id));
        // Deleting the selected list also clears the selection.
        assertEquals(null, lists.selected);
    }

    @Test
    public void musicListResolvesEachSongThenOpensTheLocalPlayerQueue() throws Exception {
        JSONObject db = ZonaLists.database(RuntimeEnvironment.getApplication(), true);
        // Of these three ids, ytNoExiste1 is expected to be skipped when the queue is built.
        for (String song : new String[] {"ytMusic001", "ytNoExiste1", "ytMusic004"}) {
            ZonaLists.add(RuntimeEnvironment.getApplication(), true, db, "favorites",
                    new JSONObject().put("id", song).put("title", song).put("artist", "").put("art", ""));
        }
        ZonaLists lists = Robolectric.buildActivity(ZonaLists.class, new Intent().putExtra("zona_music", true)).setup().get();
        lists.selected = "favorites";
        lists.render();
        lists.play(0, true);
        // Resolving the songs runs asynchronously, so the player intent is only awaited, not read
        // at once.
        ZonaMusicActivityTest.waitFor(() -> shadowOf(lists).peekNextStartedActivity() != null);
        Intent player = shadowOf(lists).getNextStartedActivity();
        assertEquals(LocalMediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        List<String> uris = player.getStringArrayListExtra("local_audio_queue_uris");
        // Three songs go in and one is skipped, so the queue holds two audio URLs and a toast
        // reports the one left out.
        assertEquals(2, uris.size());
        assertTrue(uris.toString().contains("/yt/ytMusic001/a.m4a") && uris.toString().contains("/yt/ytMusic004/a.m4a"));
        assertEquals("Se omitieron 1 canciones no disponibles", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAPreparationThenPlayingAnotherListOpensOnlyTheNewQueue() throws Exception {
        JSONObject db = ZonaLists.database(RuntimeEnvironment.getApplication(), true);
        JSONArray old = ZonaLists.items(db, "favorites");
        // Items are put straight into the favorites array and saved once, together with a second
        // list, otra, that holds ytMusic004.
        for (String song : new String[] {"ytMusic001", "ytMusic002", "ytMusic003", "ytMusic005", "ytMusic006"}) {
            old.put(new JSONObject().put("id", song).put("title", song).put("artist", "").put("art", ""));
        }
        db.put("otra", new JSONObject().put("name", "Otra").put("items", new JSONArray()
                .put(new JSONObject().put("id", "ytMusic004").put("title", "ytMusic004").put("artist", "").put("art", ""))));
        // save reports success as a boolean.
        assertTrue(ZonaLists.save(RuntimeEnvironment.getApplication(), true, db));
        ZonaLists lists = Robolectric.buildActivity(ZonaLists.class, new Intent().putExtra("zona_music", true)).setup().get();
        lists.selected = "favorites";
        lists.render();
        lists.play(0, false);
        // Cancelling the progress dialog abandons the preparation of favorites before any player
        // opens.
        lists.progress.cancel();
        idle();
        lists.selected = "otra";
        lists.render();
        lists.play(0, false);
        ZonaMusicActivityTest.waitFor(() -> shadowOf(lists).peekNextStartedActivity() != null);
        // Only the single title of the new list is queued, so nothing from the cancelled run
        // reached the player.
        assertEquals(List.of("ytMusic004"), shadowOf(lists).getNextStartedActivity().getStringArrayListExtra("local_audio_queue_titles"));
        // The cancelled run must not show its failure toast either.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("No se pudieron"));
    }
}
