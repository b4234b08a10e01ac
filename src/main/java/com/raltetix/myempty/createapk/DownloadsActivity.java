/*
 * Lists the MP4 and MP3 files the app saved in Movies/YouTube Premium and Music/YouTube Premium,
 * sorted by name. Tapping a row opens it in LocalMediaPlayerActivity (an MP3 together with the
 * other MP3s as a queue); each row can also be shared through the chooser or, after a
 * confirmation, deleted. The list is read again on every resume and after a deletion.
 */
package com.raltetix.myempty.createapk;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;
import java.util.Collections;

import app.media.DownloadItem;
import app.media.ItemComparator;
import app.media.MediaActionTask;
import app.media.MediaType;
import app.media.OpenLocalPlayerAction;

public final class DownloadsActivity extends g.i {
    public static int defaultFlag;

    /**
     * Backing list that the Rows adapter reads directly; it is also the queue a non-MP3 row opens
     * with, so a video tap hands the whole list, audio rows included, to the player.
     */
    public final ArrayList<DownloadItem> items = new ArrayList<>();
    public RecyclerView list;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        list = findViewById(R.id.downloadsList);
        emptyText = findViewById(R.id.downloadsEmpty);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(new Rows());
        findViewById(R.id.downloadsBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up files saved or removed while another screen was in
        // front.
        loadDownloads();
    }

    /** Reads both collections again and shows the result. */
    public final void loadDownloads() {
        // Results go into a fresh list and replace items only after both queries and the sort, so
        // the adapter is never told about a half-built list.
        ArrayList<DownloadItem> found = new ArrayList<>();
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/YouTube Premium", MediaType.VIDEO, found);
        query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/YouTube Premium", MediaType.AUDIO, found);
        Collections.sort(found, new ItemComparator(3));
        items.clear();
        items.addAll(found);
        list.getAdapter().notifyDataSetChanged();
        // When both queries find nothing or return no cursor, the empty text shows instead of a
        // blank list.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void query(Uri collection, String folder, MediaType kind, ArrayList<DownloadItem> into) {
        String selection;
        String[] args;
        // From API 29 the folder is matched on relative_path; older versions match the absolute
        // _data path. For folder "Music/Foo", the new form is "Music/Foo%" and the old one
        // "%/Foo/%", which matches that subfolder under any parent directory.
        if (Build.VERSION.SDK_INT >= 29) {
            selection = "relative_path LIKE ?";
            args = new String[] {folder + "%"};
        } else {
            selection = "_data LIKE ?";
            // indexOf('/') + 1 keeps what follows the first slash; a folder with no slash gives -1
            // + 1 = 0, so the whole name is kept.
            args = new String[] {"%/" + folder.substring(folder.indexOf('/') + 1) + "/%"};
        }
        String[] columns = {"_id", "_display_name", "mime_type"};
        // try-with-resources closes the cursor on every path, including the early return when the
        // resolver gives back null.
        try (Cursor cursor = getContentResolver().query(collection, columns, selection, args, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Column 0 is _id; appending it to the collection URI gives a content URI for this
                // single file.
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                String name = cursor.getString(1);
                String mime = cursor.getString(2);
                // A missing display name falls back to the URI text, and a missing MIME type to
                // audio/mpeg or video/mp4 depending on the collection.
                into.add(new DownloadItem(uri, name != null ? name : uri.toString(),
                        mime != null ? mime : (kind == MediaType.AUDIO ? "audio/mpeg" : "video/mp4"), kind));
            }
        }
    }

    /** The MP3s of the list, in list order: the queue an MP3 opens with. */
    private ArrayList<DownloadItem> audioItems() {
        ArrayList<DownloadItem> audio = new ArrayList<>();
        for (DownloadItem item : items) {
            if (item.kind == MediaType.AUDIO) {
                audio.add(item);
            }
        }
        return audio;
    }

    private static final class Row extends RecyclerView.ViewHolder {
        final TextView kind;
        final TextView name;
        final View share;
        final View delete;

        Row(View view) {
            super(view);
            kind = view.findViewById(R.id.downloadKind);
            name = view.findViewById(R.id.downloadName);
            share = view.findViewById(R.id.downloadShare);
            delete = view.findViewById(R.id.downloadDelete);
        }
    }

    private final class Rows extends RecyclerView.Adapter<Row> {
        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            DownloadItem item = items.get(position);
            row.kind.setText(item.kind == MediaType.AUDIO ? "MP3" : "MP4");
            row.name.setText(item.name);
            DownloadsActivity activity = DownloadsActivity.this;
            // Listeners are set on every bind, so a recycled row never keeps the previous item's
            // actions; an MP3 opens with only the audio rows as its queue.
            row.itemView.setOnClickListener(v -> new OpenLocalPlayerAction(activity, item, item.kind == MediaType.AUDIO ? audioItems() : items).b());
            // MediaActionTask kind 0 backs the share button and kind 1 the delete button, each run
            // at once through b().
            row.share.setOnClickListener(v -> new MediaActionTask(activity, item, 0).b());
            row.delete.setOnClickListener(v -> new MediaActionTask(activity, item, 1).b());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
