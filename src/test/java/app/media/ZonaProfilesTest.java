/*
 * Robolectric tests for ZonaProfiles, the "who is watching" picker that comes before Home. They
 * cover creating the first admin with a confirmed PIN, entering a profile PIN, lockout after wrong
 * PINs and recovery with the account password, and manage mode for adding and deleting profiles.
 * They also cover sign-out and syncing the list against a server revision, kept in rev_<account>,
 * with a dirty_<account> flag that is expected false once a save has synced. The static helpers
 * here (idle, waitFor, find, see, click, pin, dialogView, login, picker) are shared with other
 * test classes.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.LoginActivity;
import com.raltetix.myempty.createapk.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZonaProfilesTest {
    private StandInServer server;

    @Before
    public void setUp() {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        server = StandInServer.start();
        server.reset();
        ZonaProfiles.currentKids = null;
        // The parental lock and the kids cache are static, so both are reset so that earlier tests
        // cannot leak into this one.
        ZonaParental.lock();
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs up to 200 rounds of 50 ms looper time plus 20 ms of real sleep, about 14 s at most.
     * Unlike ZonaPlayerTest's version, it fails the test on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static View find(View v, String text) {
        // Hidden views and all their children are skipped, so text on a closed panel never
        // matches.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // Only the whole text matches; contentEquals compares against any CharSequence, so styled
        // text matches as well.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The search is depth-first, and the first match in child order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts under v, each between bars, for failure messages. */
    static String texts(View v) {
        if (v instanceof TextView) return "|" + ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // Views other than text views add nothing of their own, so the result reads like "|PIN
        // incorrecto||Continuar|".
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so callers get null rather than stale views.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    static View see(View root, String text) {
        View v = find(root, text);
        // The failure message lists every text under root, to show what was on screen instead.
        assertNotNull("no " + text + " in " + texts(root), v);
        return v;
    }

    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // 300 ms lets the dialogs and delayed handlers started by the click run before the next
        // check.
        idle(300);
    }

    /** Types a PIN on the pad that shows. */
    static void pin(String digits) {
        View pad = dialogView();
        // Digit keys are matched by their text, so a missing key throws a NullPointerException
        // here.
        for (char c : digits.toCharArray()) find(pad, String.valueOf(c)).performClick();
        idle(300);
    }

    static void login() {
        // Runs the login logic directly against the app database and requires a UserSuccess
        // result. Tests that call it then see the account's existing profiles; without it, the
        // picker offers to create the first admin.
        Object r = new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        assertTrue(r instanceof UserSuccess);
    }

    /** The launch screen's start of Home, as MainActivity hands it to the picker. */
    static Activity picker() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // intercept must claim the Home intent by returning true, and then show the picker on the
        // host.
        assertTrue(ZonaProfiles.intercept(host, new Intent(host, HomeActivity.class)));
        // Either the profile list or the first-run welcome can appear, depending on whether any
        // profiles exist yet.
        waitFor(() -> find(host.getWindow().getDecorView(), "¿Quién está viendo?") != null
                || find(host.getWindow().getDecorView(), "Bienvenido a ZONATV") != null);
        return host;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void homeLaunchShowsWhoIsWatchingAndSignOutGoesBackToLogin() throws Exception {
        login();
        // The device has a validated internet connection.
        android.net.ConnectivityManager cm = App.instance.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(screen(main), "¿Quién está viendo?") != null);
        see(screen(main), "Admin  🔒");
        see(screen(main), "Infantil");
        assertFalse(main.isFinishing());
        // Nothing has started yet: Home waits until a profile is chosen.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // Revision 1 is the server state that the synced list is based on.
        assertEquals(1, ZonaProfiles.prefs(main).getInt("rev_demo", 0));

        click(screen(main), "Cerrar sesión");
        see(dialogView(), "¿Cerrar sesión?");
        // The confirmation dialog's button has the same label as the first tap, so the same text
        // is clicked twice.
        click(dialogView(), "Cerrar sesión");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Cerraste sesión en este equipo.", login.getStringExtra("login_reason"));
        // Signing out opens login with a reason text and turns off auto-login in the database
        // prefs.
        assertFalse(App.instance.getDatabase().prefs.getBoolean("zonaAutoLogin", true));
    }

    @Test
    public void firstAdminNeedsANameAndThePinTypedTwiceAlike() throws Exception {
        Activity host = picker();
        // With an empty name, the tap puts the focus and an error on the name field instead of
        // going on.
        click(screen(host), "Crear perfil de administrador");
        EditText name = (EditText) screen(host).findFocus();
        assertEquals("Escribe tu nombre", String.valueOf(name.getError()));
        name.setText("Papá");
        click(screen(host), "Crear perfil de administrador");
        see(dialogView(), "Crea tu PIN de administrador");
        pin("1111");
        idle(100);
        see(dialogView(), "Confirma el PIN");
        pin("2222");
        // A mismatch keeps the confirm step open and saves nothing; typing the first PIN again
        // then completes it.
        see(dialogView(), "Los PIN no coinciden");
        assertTrue(ZonaProfiles.load(host).isEmpty());
        pin("1111");
        assertEquals("¡Listo! Ahora puedes crear los perfiles de tu familia.", ShadowToast.getTextOfLatestToast());
        ArrayList<ZonaProfiles.Profile> list = ZonaProfiles.load(host);
        assertEquals(1, list.size());
        assertTrue(list.get(0).admin);
        // Stored PINs are checked through checkPin, not by string equality.
        assertTrue(ZonaProfiles.checkPin(list.get(0).pin, "1111"));
        see(screen(host), "Papá  🔒");
    }

    @Test
    public void rightProfilePinEntersHomeAndTheLaunchScreenCloses() throws Exception {
        login();
        Activity host = picker();
        click(screen(host), "Admin  🔒");
        see(dialogView(), "Hola, Admin");
        pin("9999");
        see(dialogView(), "PIN incorrecto");
        // After a wrong PIN nothing is started; the right PIN then opens Home and finishes the
        // launch host.
        assertNull(shadowOf(host).peekNextStartedActivity());
        pin("1234");
        idle(500);
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(host.isFinishing());
        // cur_id remembers the chosen profile p1, and this admin profile is not a kids profile.
        assertEquals("p1", ZonaProfiles.prefs(host).getString("cur_id", null));
        assertFalse(ZonaProfiles.kids());
    }

    @Test
    public void fiveWrongPinsLockTheProfileUntilTheAccountPasswordResetsThePin() throws Exception {
        login();
        Activity host = picker();
        click(screen(host), "Admin  🔒");
        // Four misses show the plain error, and the fifth starts a 30 s lockout.
        for (int i = 1; i <= 4; i++) {
            pin("9999");
            see(dialogView(), "PIN incorrecto");
        }
        pin("9999");
        see(dialogView(), "Demasiados intentos. Espera 30 segundos.");
        pin("1234");
        // During the lockout even the right PIN is refused, and the pad shows a countdown of the
        // seconds left.
        assertTrue(texts(dialogView()).matches("(?s).*\\|Espera [0-9]+ segundos\\|.*"));
        assertNull(shadowOf(host).peekNextStartedActivity());
        click(dialogView(), "¿Olvidaste el PIN?");
        see(dialogView(), "Recuperar PIN del administrador");
        EditText pass = (EditText) dialogView().findFocus();
        pass.setText("otra");
        // Admin recovery asks for the account password, and a wrong one is rejected in the same
        // dialog.
        click(dialogView(), "Continuar");
        see(dialogView(), "Contraseña incorrecta");
        pass.setText("zona2024");
        click(dialogView(), "Continuar");
        see(dialogView(), "Crea tu PIN nuevo");
        // The new PIN is typed twice, and then Home opens with the stored PIN changed.
        pin("5678");
        pin("5678");
        idle(500);
        assertTrue(ZonaProfiles.checkPin(ZonaProfiles.load(host).get(0).pin, "5678"));
        assertEquals(HomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manageModeNeedsTheAdminPinToAddAKidsProfileWithAPinAndToDeleteOne() throws Exception {
        login();
        Activity host = picker();
        click(screen(host), "✎  Administrar perfiles");
        see(dialogView(), "PIN del administrador");
        // A wrong admin PIN leaves the normal picker showing instead of entering manage mode.
        pin("4321");
        see(dialogView(), "PIN incorrecto");
        see(screen(host), "¿Quién está viendo?");
        pin("1234");
        see(screen(host), "Administrar perfiles");
        click(screen(host), "Agregar perfil");
        // Adding a profile asks for the admin PIN again, even inside manage mode.
        pin("1234");
        see(dialogView(), "Nuevo perfil");
        ((EditText) dialogView().findFocus()).setText("Abuela");
        click(dialogView(), "○  Perfil infantil (oculta +18)");
        click(dialogView(), "🔒 Poner PIN");
        see(dialogView(), "PIN de Abuela");
        pin("2580");
        pin("2580");
        // The new profile is appended after the two existing ones, at index 2.
        ZonaProfiles.Profile added = ZonaProfiles.load(host).get(2);
        assertEquals("Abuela", added.name);
        assertTrue(added.kids);
        assertTrue(ZonaProfiles.checkPin(added.pin, "2580"));
        see(screen(host), "Abuela  🔒");
        click(screen(host), "Listo");
        click(screen(host), "Abuela  🔒");
        // For a profile that is not the admin, "forgot PIN" only shows a message that names the
        // admin.
        click(dialogView(), "¿Olvidaste el PIN?");
        see(dialogView(), "Pídele al administrador (Admin) que entre a \"Administrar perfiles\" y te ponga un PIN nuevo o se lo quite.");
        click(dialogView(), "Entendido");
        click(screen(host), "✎  Administrar perfiles");
        pin("1234");
        click(screen(host), "Niños");
        see(dialogView(), "Editar perfil");
        click(dialogView(), "Eliminar");
        // Delete asks for confirmation with a second button of the same label, which leaves two
        // profiles.
        click(dialogView(), "Eliminar");
        assertEquals(2, ZonaProfiles.load(host).size());
        // The add and the delete each raise the server revision, 1 to 2 to 3, and the dirty flag
        // clears once both uploads are done.
        waitFor(() -> ZonaProfiles.prefs(host).getInt("rev_demo", 0) == 3);
        assertFalse(ZonaProfiles.prefs(host).getBoolean("dirty_demo", true));
    }

    @Test
    public void aStaleUploadGetsTheConflictAndAdoptsTheServerList() throws Exception {
        login();
        Activity host = picker();
        assertEquals(1, ZonaProfiles.prefs(host).getInt("rev_demo", 0));
        // Another device of the account saves first (base 1 -> rev 2).
        JSONObject other = new JSONObject().put("base", 1).put("profiles", new JSONArray()
                .put(new JSONObject().put("id", "p1").put("name", "Admin").put("pin", "").put("admin", true)));
        assertTrue(new JSONObject(ZonaBoot.panel("/api/profiles", other.toString())).optBoolean("success"));
        ArrayList<ZonaProfiles.Profile> mine = ZonaProfiles.load(host);
        mine.get(1).name = "Peques";
        // This save still claims base 1, so the server answers with a conflict; the list then
        // becomes the server's one profile at rev 2.
        ZonaProfiles.save(host, mine);
        waitFor(() -> ZonaProfiles.prefs(host).getInt("rev_demo", 0) == 2);
        assertEquals(1, ZonaProfiles.load(host).size());
        assertFalse(ZonaProfiles.prefs(host).getBoolean("dirty_demo", true));
    }

    @Test
    public void screenCountSendsTheAccountOnlyToItsOwnListServer() throws Exception {
        login();
        // The first channel's URL is an account-specific live stream on one host, and the second
        // is a plain file on another host.
        ChannelCatalog.channels = Arrays.asList(
                new Channel("ZN Noticias", "http://iptv.example:8080/live/zdemo/iptv7788/101.m3u8", null, null, "Noticias", ContentType.LIVE, null, 0L, false, null, false),
                new Channel("Estreno", "https://media.example/estreno.mp4", null, null, "Cine", ContentType.MOVIE, null, 0L, false, null, false));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first count is 2, and no player_api request reaches the movie's host, because only
        // the account's own list server is asked.
        int[] counts = new ZonaProfiles.Picker(host, new Intent(host, HomeActivity.class)).fromXtream();
        assertEquals(2, counts[0]);
        assertEquals(0, server.hits("media.example/player_api.php"));
    }
}
