/*
 * Opens PlaylistActivity in two modes, with a catalog loaded from the server. One mode is a type
 * list chosen by the type extra; the other is a favourites list passed as parcelable channels.
 * signIn allows the guard, resets the server and runs the demo login. It then runs RefreshJob
 * synchronously and copies the resulting channels and show groups into the static ChannelCatalog
 * fields. The view helpers find, click, longClick, idle and next come from HomeActivityTest.
 */
package com.raltetix.myempty.createapk;

import static com.raltetix.myempty.createapk.HomeActivityTest.click;
import static com.raltetix.myempty.createapk.HomeActivityTest.find;
import static com.raltetix.myempty.createapk.HomeActivityTest.idle;
import static com.raltetix.myempty.createapk.HomeActivityTest.longClick;
import static com.raltetix.myempty.createapk.HomeActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import app.media.Catalog;
import app.media.ChannelCatalog;
import app.media.ChannelHelper;
import app.media.LoginLambda;
import app.media.RefreshJob;
import app.media.ZonaGuard;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The searchable list of one type, and the favourites list that removes an entry after asking. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {
    private Catalog catalog;

    @After
    public void guardUndecided() {
        // ZonaGuard.state is static, so it is set back to 0 after each test rather than left
        // ALLOWED for whichever test runs next.
        ZonaGuard.state = 0;
    }

    @Before
    public void signIn() throws Exception {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        // runBlocking holds the test thread until RefreshJob(1).run completes, and its result is
        // cast to Catalog.
        catalog = (Catalog) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> new RefreshJob(1).run(k));
        ChannelCatalog.channels = catalog.channels;
        ChannelCatalog.seriesGroups = catalog.showGroups;
        // groupCache is static like the lists, so it is cleared to drop groups built from an
        // earlier test's lists.
        ChannelCatalog.groupCache.clear();
    }

    @Test
    public void listsATypeSearchesAndOpens() {
        Intent intent = new Intent(App.instance, PlaylistActivity.class).putExtra("type", "SERIES");
        PlaylistActivity list = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        idle(200);
        assertNotNull(find(list.binding.channelList, "Código Rojo"));
        // Typing filters the list, so a series whose name lacks the text disappears.
        list.binding.searchInput.setText("casa");
        idle(200);
        assertNull(find(list.binding.channelList, "Código Rojo"));
        click(find(list.binding.channelList, "La Casa del Lago"));
        // Opening a series passes mode "series" to the next screen.
        assertEquals("series", next(list).getStringExtra("mode"));
    }

    @Test
    public void favouriteIsRemovedAfterConfirming() {
        ArrayList<Channel> favourites = new ArrayList<>();
        for (Channel c : catalog.channels) {
            if (c.getName().equals("ZN Noticias") || c.getName().equals("Deportes Uno")) {
                // The same channels are stored as favourites and passed in the Intent; the checks
                // below assume ZN Noticias comes first in catalog order.
                ChannelHelper.toggleFavorite(App.instance, c);
                favourites.add(c);
            }
        }
        Intent intent = new Intent(App.instance, PlaylistActivity.class).putParcelableArrayListExtra("channels", favourites)
                .putExtra("subtitle", "Favoritos").putExtra("favorites_mode", true);
        PlaylistActivity list = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        idle(200);
        // A long click asks for confirmation. Only after the positive button is the entry removed,
        // both from the list and from the stored favourites; the other favourite stays.
        longClick(find(list.binding.channelList, "ZN Noticias"));
        idle(100);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        assertNull(find(list.binding.channelList, "ZN Noticias"));
        assertFalse(ChannelHelper.isFavorite(list, favourites.get(0)));
        assertTrue(ChannelHelper.isFavorite(list, favourites.get(1)));
        click(find(list.binding.channelList, "Deportes Uno"));
        // A remaining favourite still opens the player.
        assertEquals(PlayerActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
