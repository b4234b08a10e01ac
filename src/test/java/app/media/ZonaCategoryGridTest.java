/*
 * Shows the ZonaCategoryGrid dialog for three movie categories and checks three things: the count
 * in its title; labels that drop everything up to the middle dot, so "Películas · Acción" shows as
 * "Acción" and "Estrenos" is unchanged; and that tapping a tile opens CategoryGridActivity with
 * the type name and the full category key and then dismisses the dialog.
 */
package app.media;

import static app.media.ZonaMoviesActivityTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.raltetix.myempty.createapk.CategoryGridActivity;
import com.raltetix.myempty.createapk.ContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home's category dialog: short labels, and a tap opens that category's grid. */
@RunWith(RobolectricTestRunner.class)
public class ZonaCategoryGridTest {
    @Test
    public void tileOpensItsCategoryGridAndClosesTheDialog() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ZonaCategoryGrid.show(a, ContentType.MOVIE, new String[] {"Películas · Acción", "Películas · Comedia", "Estrenos"});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title counts all three categories passed in.
        assertEquals("Categorías · 3", shadowOf(dialog).getTitle().toString());
        GridView grid = first(dialog.getWindow().getDecorView(), GridView.class);
        assertEquals("Acción", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        assertEquals("Estrenos", ((TextView) grid.getAdapter().getView(2, null, grid)).getText().toString());
        // Tile 1 shows "Comedia" but maps back to the full key "Películas · Comedia".
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryGridActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("MOVIE", open.getStringExtra("type"));
        assertEquals("Películas · Comedia", open.getStringExtra("section_key"));
        assertFalse(dialog.isShowing());
    }
}
