/*
 * Checks the downloads screen against Store, an in-memory content provider registered under the
 * "media" authority. Store keeps its rows in a static list where each row's one-based position is
 * its id, so insert, update, delete, getType and query all turn a URI's id back into a list slot.
 * setUp clears that list before registering the provider, so ids restart at 1 in each test. The
 * test seeds four rows and builds the activity. It then opens, shares and deletes list rows,
 * checking the intents each action starts and what is left in the provider.
 */
package com.raltetix.myempty.createapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.raltetix.myempty.createapk.vpn.R;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {
    /** A small MediaStore: rows by id, with their files in the cache folder. */
    public static final class Store extends ContentProvider {
        /**
         * Shared by the provider and the test. Slot i holds the row with id i + 1, and a deleted
         * row becomes null rather than being removed.
         */
        public static final List<ContentValues> rows = new ArrayList<>();

        public static Uri add(Uri collection, String name, String mime, String folder) {
            ContentValues v = new ContentValues();
            v.put("_display_name", name);
            v.put("mime_type", mime);
            v.put("relative_path", folder);
            // The insert goes through the application's resolver, so it reaches the registered
            // Store, which returns the collection URI with the new one-based id appended.
            return RuntimeEnvironment.getApplication().getContentResolver().insert(collection, v);
        }

        /** Where the next row's file goes when the app opens it for writing. */
        public static ByteArrayOutputStream file(Uri collection) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerOutputStream(ContentUris.withAppendedId(collection, rows.size() + 1), out);
            return out;
        }

        private static ContentValues row(Uri uri) {
            // Subtracts one to turn the id into a list index. For a deleted row this returns null,
            // so update or getType on it would throw.
            return rows.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // Records the collection the row was inserted into, so that query returns only rows of
            // the collection being asked about.
            row.put("collection", uri.toString());
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            row(uri).putAll(values);
            return 1;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            // The slot is nulled, not removed, so every later row keeps the slot that matches its
            // id.
            rows.set((int) ContentUris.parseId(uri) - 1, null);
            return 1;
        }

        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < rows.size(); i++) {
                ContentValues r = rows.get(i);
                // Rows match on collection and on a relative_path prefix, taken from the first
                // selection argument with every % stripped. A LIKE pattern ending in % therefore
                // becomes a plain prefix. The selection string is ignored, and args must be
                // non-null.
                if (r != null && r.getAsString("collection").equals(uri.toString())
                        && r.getAsString("relative_path").startsWith(args[0].replace("%", ""))) {
                    // Each row always has three values, in the order id, name, mime. The caller's
                    // projection must name exactly three columns, or MatrixCursor.addRow throws.
                    cursor.addRow(new Object[] {i + 1, r.getAsString("_display_name"), r.getAsString("mime_type")});
                }
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return row(uri).getAsString("mime_type"); }
    }

    @Before
    public void setUp() {
        Store.rows.clear();
        // "media" is the MediaStore authority, so the activity's queries on MediaStore collections
        // are answered by Store.
        Robolectric.setupContentProvider(Store.class, "media");
    }

    private static TextView row(DownloadsActivity activity, int position, int id) {
        RecyclerView.ViewHolder holder = activity.list.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void listsSavedFilesByNameDescendingAndOpensSharesAndDeletesThem() {
        Uri video = Store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Zeta.mp4", "video/mp4", "Movies/YouTube Premium/");
        Uri beta = Store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Beta.mp3", "audio/mpeg", "Music/YouTube Premium/");
        Uri alfa = Store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Alfa.mp3", "audio/mpeg", "Music/YouTube Premium/");
        // This row sits in another folder, so it is expected to be left out: only three of the
        // four rows are listed.
        Store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Otra.mp3", "audio/mpeg", "Music/Otros/");
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        // Runs the main-looper work the activity posted during setup before the list is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.items.size());
        // Names sort descending across the video and audio collections: Zeta.mp4 at 0, Beta.mp3 at
        // 1, Alfa.mp3 at 2.
        assertEquals("Zeta.mp4", ((TextView) row(activity, 0, R.id.downloadName)).getText().toString());
        assertEquals("MP4", ((TextView) row(activity, 0, R.id.downloadKind)).getText().toString());
        assertEquals("Alfa.mp3", ((TextView) row(activity, 2, R.id.downloadName)).getText().toString());

        // An MP3 opens with the other MP3s as its queue.
        activity.list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalMediaPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(alfa.toString(), open.getStringExtra("local_media_uri"));
        // The queue holds only the MP3s, in list order, so the video is excluded. Alfa, the
        // clicked row, sits at index 1.
        assertEquals(Arrays.asList(beta.toString(), alfa.toString()), open.getStringArrayListExtra("local_audio_queue_uris"));
        assertEquals(1, open.getIntExtra("local_audio_queue_index", -1));

        row(activity, 0, R.id.downloadShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share click starts a chooser, and the ACTION_SEND intent is nested in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(video, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Delete asks first; only "Eliminar" removes the row.
        row(activity, 2, R.id.downloadDelete).performClick();
        // Still three items: the click only shows the confirmation.
        assertEquals(3, activity.items.size());
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Store nulls alfa's slot on delete, which shows the activity deleted that exact URI. Beta
        // moves up to position 1.
        assertNull(Store.rows.get((int) ContentUris.parseId(alfa) - 1));
        assertEquals(2, activity.items.size());
        assertEquals("Beta.mp3", activity.items.get(1).name);
    }
}
