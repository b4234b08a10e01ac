/*
 * Exercises ZonaMusicActivity through its YoutubeActivity type. A genre chip fills the search box
 * and starts a search against StandInServer, the results fill a RecyclerView adapter, and a tapped
 * song is prepared and handed to LocalMediaPlayerActivity in audio mode. The bottom actions open
 * ZonaLists or ZonaSettings, or stop the music. Searches finish off the main thread, so each step
 * waits on the adapter through waitFor.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;
import com.raltetix.myempty.createapk.YoutubeActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZonaMusicActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        server = StandInServer.start();
        server.reset();
        // Signs in through the profiles test's login before any screen is built.
        ZonaProfilesTest.login();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms of looper time and 20 ms of real sleep. Unlike the movies
        // waitFor, it then asserts, failing with "timed out".
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static View withText(View v, String text) {
        // Exact text match on any CharSequence; the first view in pre-order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void genreChipSearchesSongsAndATappedSongOpensTheLocalPlayer() throws Exception {
        YoutubeActivity a = Robolectric.buildActivity(ZonaMusicActivity.class).setup().get();
        withText(a.getWindow().getDecorView(), "Salsa").performClick();
        // The chip writes its genre into the search box, which starts the search.
        assertEquals("Salsa", ((EditText) a.binding.searchInput).getText().toString());
        waitFor(() -> a.adapter.getItemCount() > 0);
        assertEquals(1, a.adapter.getItemCount());

        ((EditText) a.binding.searchInput).setText("canciones");
        // A query with no hits leaves the adapter empty and shows the empty text.
        waitFor(() -> ((View) a.binding.emptyText).getVisibility() == View.VISIBLE && a.adapter.getItemCount() == 0);

        ((EditText) a.binding.searchInput).setText("bachata");
        waitFor(() -> a.adapter.getItemCount() == 1);
        RecyclerView list = (RecyclerView) a.binding.resultsList;
        // RecyclerView creates view holders only during layout, so it is measured and laid out by
        // hand at 1000×2000 to give position 0 a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The toast appears at once; the player intent follows only after background preparation,
        // hence the wait.
        assertEquals("Preparando canción…", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(LocalMediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("local_audio_mode", false));
        // Checked by prefix, so anything after the file part of the link is allowed.
        assertTrue(player.getStringExtra("local_media_uri").startsWith("https://media.example/yt/ytMusic002/a.m4a"));
        assertEquals("Ritmo Latino", player.getStringExtra("zona_artist"));

        withText(a.getWindow().getDecorView(), "Mis listas").performClick();
        Intent lists = shadowOf(a).getNextStartedActivity();
        assertEquals(ZonaLists.class.getName(), lists.getComponent().getClassName());
        // The lists screen is told it was opened from music.
        assertTrue(lists.getBooleanExtra("zona_music", false));
        withText(a.getWindow().getDecorView(), "Ajustes").performClick();
        assertEquals(ZonaSettings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        withText(a.getWindow().getDecorView(), "Detener música").performClick();
        // Stopping from this screen is confirmed with a toast.
        assertEquals("Música detenida", ShadowToast.getTextOfLatestToast());
    }
}
