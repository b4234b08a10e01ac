/*
 * Tests CategoryGridActivity, which shows one catalog category chosen by the type and section_key
 * extras: a titled poster grid for movies, or a list without a title for live channels. Typing in
 * the search field filters the items and shows the empty state when nothing matches. A movie opens
 * DetailActivity with the Channel as a parcelable extra, and a live channel starts PlayerActivity.
 * setUp signs in, builds the catalog with RefreshJob and installs it in ChannelCatalog's static
 * fields.
 */
package com.raltetix.myempty.createapk;

import static com.raltetix.myempty.createapk.HomeActivityTest.click;
import static com.raltetix.myempty.createapk.HomeActivityTest.find;
import static com.raltetix.myempty.createapk.HomeActivityTest.idle;
import static com.raltetix.myempty.createapk.HomeActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.media.Catalog;
import app.media.ChannelCatalog;
import app.media.LoginLambda;
import app.media.RefreshJob;
import app.media.ZonaGuard;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** One home category on its own screen: a poster grid, or a list for live channels; filter and open. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridActivityTest {
    @After
    public void guardUndecided() {
        ZonaGuard.state = 0;
    }

    @Before
    public void signIn() throws Exception {
        ZonaGuard.state = ZonaGuard.ALLOWED;
        StandInServer.start().reset();
        new LoginLambda(App.instance.getDatabase(), true, "demo", "zona2024", null).h(q7.k_2.a);
        // runBlocking drives the coroutine to completion on this thread, so the catalog is ready
        // before any screen opens.
        Catalog catalog = (Catalog) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> new RefreshJob(1).run(k));
        ChannelCatalog.channels = catalog.channels;
        ChannelCatalog.seriesGroups = catalog.showGroups;
        // Clears groupings left over from earlier tests so the new channels are grouped again.
        ChannelCatalog.groupCache.clear();
    }

    private static CategoryGridActivity open(String type, String key) {
        Intent intent = new Intent(App.instance, CategoryGridActivity.class).putExtra("type", type).putExtra("section_key", key);
        CategoryGridActivity grid = Robolectric.buildActivity(CategoryGridActivity.class, intent).setup().get();
        // Idles the main looper so the list has bound its items before the test looks for them.
        idle(200);
        return grid;
    }

    @Test
    public void movieGridFiltersAndOpensTheDetail() {
        CategoryGridActivity grid = open("MOVIE", "Películas · Acción");
        assertEquals("Películas · Acción", grid.binding.tvGridTitle.getText().toString());
        assertNotNull(find(grid.binding.rvGrid, "Ruta Norte (2023)"));
        // The filter ignores case here: "fuego" keeps Fuego Cruzado and hides Ruta Norte.
        grid.binding.etGridSearch.setText("fuego");
        idle(200);
        assertNull(find(grid.binding.rvGrid, "Ruta Norte (2023)"));
        click(find(grid.binding.rvGrid, "Fuego Cruzado (2022)"));
        Intent detail = next(grid);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Fuego Cruzado (2022)", ((Channel) detail.getParcelableExtra("channel")).getName());
        // A term that matches no title shows the empty state.
        grid.binding.etGridSearch.setText("nada");
        idle(200);
        assertEquals(View.VISIBLE, grid.binding.emptyState.getVisibility());
        grid.binding.btnBack.performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void liveCategoryIsAListThatFiltersAndPlays() {
        CategoryGridActivity grid = open("LIVE", "Noticias");
        // Live categories hide the title that movie grids show.
        assertEquals(View.GONE, grid.binding.tvGridTitle.getVisibility());
        assertNotNull(find(grid.binding.rvGrid, "ZN Noticias"));
        grid.binding.etGridSearch.setText("zzz");
        idle(200);
        assertEquals(View.VISIBLE, grid.binding.emptyState.getVisibility());
        // "noti" matches ZN Noticias, so the empty state goes away again.
        grid.binding.etGridSearch.setText("noti");
        idle(200);
        assertFalse(grid.binding.emptyState.getVisibility() == View.VISIBLE);
        click(find(grid.binding.rvGrid, "ZN Noticias"));
        assertEquals(PlayerActivity.class.getName(), next(grid).getComponent().getClassName());
    }
}
