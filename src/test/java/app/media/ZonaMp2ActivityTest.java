/*
 * Checks ZonaMp2Activity, the screen that plays a channel through LibVLC, under Robolectric. One
 * test follows the path taken when the "always" preference in "zona_vlc" is set.
 * ChannelHelper.playChannel starts PlayerActivity, which hands over to ZonaMp2Activity; without
 * native VLC that screen shows its failure message, and its menu returns to PlayerActivity at the
 * same index, which then keeps playing itself. The other test checks resolve: a stored item gets a
 * signed https link, a plain address passes through, and an address it cannot use fails with a
 * message.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.PlayerActivity;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.videolan.libvlc.LibVLC;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZonaMp2ActivityTest {
    /**
     * Two live channels; the tests play the one at index 1.
     */
    private static final List<Channel> LIVE = Arrays.asList(
            new Channel("ZN Noticias", "http://iptv.example:8080/live/zdemo/iptv7788/101.m3u8", null, null, "Noticias", ContentType.LIVE, null, 0L, false, null, false),
            new Channel("Deportes Uno", "http://iptv.example:8080/live/zdemo/iptv7788/102.m3u8", null, null, "Deportes", ContentType.LIVE, null, 0L, false, null, false));

    @Before
    public void setUp() throws Exception {
        StandInServer.start().reset();
        ZonaGuard.state = ZonaGuard.ALLOWED;
        // No VLC native library on this host, and LibVLC's loader ends the JVM when it finds none: mark
        // the loader done, so VLC's first native call fails and the screen's own fallback runs.
        Field loaded = LibVLC.class.getDeclaredField("sLoaded");
        loaded.setAccessible(true);
        // sLoaded is static, so the null target sets it for the whole class.
        loaded.set(null, true);
    }

    private static TextView find(View view, String prefix) {
        // Matches by prefix, so a message that goes on past the given text is still found.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void alwaysVlcOpensItWhichFallsBackAndReturnsToTheNormalPlayer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // PlayerActivity reads this preference when it starts, which is what makes it hand off to
        // ZonaMp2Activity.
        host.getSharedPreferences("zona_vlc", 0).edit().putBoolean("always", true).apply();
        ChannelHelper.playChannel(host, LIVE, 1, null);
        // Builds the player from the intent that playChannel started.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent vlc = shadowOf(player).getNextStartedActivity();
        assertEquals(ZonaMp2Activity.class.getName(), vlc.getComponent().getClassName());

        ZonaMp2Activity screen = Robolectric.buildActivity(ZonaMp2Activity.class, vlc).setup().get();
        // Opening ZonaMp2Activity finishes the player that launched it.
        assertTrue(player.isFinishing());
        View root = screen.getWindow().getDecorView();
        TextView message = find(root, "Este equipo no pudo iniciar el motor VLC interno.");
        assertTrue(message != null && message.getVisibility() == View.VISIBLE);

        ((View) find(root, "Más").getParent()).performClick();
        // The third menu item leaves VLC and goes back to the normal player.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), back.getComponent().getClassName());
        // The channel position is carried back, so the player resumes at index 1.
        assertEquals(1, back.getIntExtra("index", -1));
        // The normal player opened from here stays on its own player this time.
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, back).setup().get();
        // Runs the player's posted work; it starts nothing, so it does not hand off to VLC again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertEquals(1, again.currentIndex);
    }

    @Test
    public void addressesAreASignedLinkForStoredChannelsAndTheUrlOtherwise() throws Exception {
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        Channel stored = new Channel("Ruta Norte", "s3://movies/accion/Ruta Norte (2023).mp4", null,
                "movies/accion/Ruta Norte (2023).mp4", "Acción", ContentType.LIVE, null, 0L, true, null, false);
        String link = ZonaMp2Activity.resolve(stored);
        // Spaces in the storage key are encoded as %20 while the parentheses stay, and the link
        // carries an exp query.
        assertTrue(link, link.startsWith("https://media.example/media/movies/accion/Ruta%20Norte%20(2023).mp4?exp="));
        assertEquals(LIVE.get(0).getUrl(), ZonaMp2Activity.resolve(LIVE.get(0)));
        try {
            // An rtmp address with no storage key is refused, and the exception message says so.
            ZonaMp2Activity.resolve(new Channel("Sin", "rtmp://x", null, null, null, ContentType.LIVE, null, 0L, false, null, false));
            fail("resolved a channel with no address");
        } catch (Exception e) {
            assertEquals("Canal sin dirección", e.getMessage());
        }
    }
}
