/*
 * Exercises the settings screen. Each tile must start the expected activity with the right extras.
 * The support page must load the contact address in a WebView. The update check must show the
 * version the panel publishes, and parental protection can be switched off only with the PIN.
 * setUp allows the guard, resets StandInServer, clears the cached kids flag and locks parental
 * control before it builds the screen, so each test starts with PIN protection on.
 */
package app.media;

import static app.media.ZonaProfilesTest.click;
import static app.media.ZonaProfilesTest.dialogView;
import static app.media.ZonaProfilesTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.raltetix.myempty.createapk.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZonaSettingsTest {
    /**
     * Rebuilt in setUp for each test.
     */
    private ZonaSettings s;

    @Before
    public void setUp() {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        // Clearing currentKids makes ZonaProfiles read the profile's kids state again instead of
        // using a cached value from an earlier test.
        ZonaProfiles.currentKids = null;
        ZonaParental.lock();
        s = Robolectric.buildActivity(ZonaSettings.class).setup().get();
    }

    private Intent opened(String tile) {
        // Clicks the tile by its label and returns the intent it started. assertNotNull uses the
        // label as the failure message when the tile started nothing.
        click(s.getWindow().getDecorView(), tile);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertNotNull(tile, next);
        return next;
    }

    @Test
    public void everyTileOpensItsScreen() {
        assertEquals(ZonaTubeActivity.class.getName(), opened("YouTube").getComponent().getClassName());
        Intent lists = opened("Mis listas de videos");
        assertEquals(ZonaLists.class.getName(), lists.getComponent().getClassName());
        // The lists screen serves both kinds of list, and zona_music chooses between them. The
        // default of true means a missing extra also fails this check for the video tile.
        assertFalse(lists.getBooleanExtra("zona_music", true));
        Intent music = opened("ZONA Música");
        assertEquals(ZonaMusicActivity.class.getName(), music.getComponent().getClassName());
        // The default of false means the extra must be present and set to true.
        assertEquals(true, music.getBooleanExtra("zona_music", false));
        assertEquals(true, opened("Mis listas de música").getBooleanExtra("zona_music", false));
        assertEquals(ZonaPlutoActivity.class.getName(), opened("Pluto TV").getComponent().getClassName());
        assertEquals(CanelaActivity.class.getName(), opened("Canela TV").getComponent().getClassName());
        assertEquals(ZonaShortsActivity.class.getName(), opened("Zona Shorts").getComponent().getClassName());
        Intent support = opened("Contactar con ZONATV");
        assertEquals(ZonaSupportActivity.class.getName(), support.getComponent().getClassName());
        // Builds the support screen from the captured intent to check which page it loads; the
        // WebView is the first child of the content view.
        ZonaSupportActivity page = Robolectric.buildActivity(ZonaSupportActivity.class, support).setup().get();
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("https://media.example/portal.php#contacto",
                shadowOf((android.webkit.WebView) content.getChildAt(0)).getLastLoadedUrl());
        Intent again = opened("Cambiar de perfil");
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // These two tiles start no activity, so they are checked by the dialog or toast they show
        // instead.
        click(s.getWindow().getDecorView(), "Diagnóstico");
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        click(s.getWindow().getDecorView(), "Detener música");
        assertEquals("Música detenida", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckShowsTheVersionThePanelPublishes() throws Exception {
        View screen = s.getWindow().getDecorView();
        see(screen, "Toca Buscar actualización para revisar");
        click(screen, "Buscar actualización");
        // The answer arrives asynchronously, so the test polls until the text with published
        // version 79 appears.
        ZonaProfilesTest.waitFor(() -> ZonaProfilesTest.find(screen, "Versión publicada en el panel: 79") != null);
    }

    @Test
    public void turningParentalProtectionOffNeedsThePin() {
        View screen = s.getWindow().getDecorView();
        see(screen, "Protegido con PIN · PIN inicial: 0000 (cámbialo)");
        // While protection is on, this click opens a PIN dialog instead of switching protection
        // off at once.
        click(screen, "Pedir PIN para ver adultos");
        see(dialogView(), "Quitar el PIN");
        // Entering the initial PIN 0000 confirms that protection should be removed.
        ZonaParentalTest.keys("0000");
        see(screen, "Sin protección: cualquiera puede verlo");
        assertFalse(ZonaParental.enabled(s));
        // Switching protection back on needs no PIN; one click restores the protected text.
        click(screen, "Pedir PIN para ver adultos");
        see(screen, "Protegido con PIN · PIN inicial: 0000 (cámbialo)");
    }
}
