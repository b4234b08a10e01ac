/*
 * Shares one file, zona-update.apk in the app's files directory, with other apps as a read-only
 * APK. openFile and query accept only the path "/zona-update.apk". query reports a fixed display
 * name and the file's current size, while insert throws and update and delete change nothing.
 */
package app.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

public final class ZonaUpdateProvider extends ContentProvider {
  static File file(Context c) {
    return new File(c.getFilesDir(), "zona-update.apk");
  }

  static void validate(Uri u) throws FileNotFoundException {
    // Any other path, including a null one, is rejected.
    if (!"/zona-update.apk".equals(u.getPath())) throw new FileNotFoundException();
  }

  @Override public boolean onCreate() {
    return true;
  }

  @Override public String getType(Uri u) {
    return "application/vnd.android.package-archive";
  }

  @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
    validate(u);
    // Only mode "r" is accepted; "w", "rw" and similar modes are refused.
    if (!"r".equals(mode)) throw new FileNotFoundException("Read only");
    return ParcelFileDescriptor.open(file(getContext()), ParcelFileDescriptor.MODE_READ_ONLY);
  }

  @Override public Cursor query(Uri u, String[] projection, String selection,
      String[] args, String sort) {
    try {
      validate(u);
    } catch (Exception ignored) {
      return null;
    }
    // A null projection returns both the display name and size columns.
    if (projection == null) projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
    MatrixCursor c = new MatrixCursor(projection);
    Object[] row = new Object[projection.length];
    for (int i = 0; i < projection.length; i++) {
      // Unknown columns get null. Size is read from disk on each call, so a missing file reports
      // 0.
      row[i] = OpenableColumns.DISPLAY_NAME.equals(projection[i]) ? "ZONATV.apk"
          : OpenableColumns.SIZE.equals(projection[i]) ? Long.valueOf(file(getContext()).length()) : null;
    }
    c.addRow(row);
    return c;
  }

  @Override public Uri insert(Uri u, ContentValues v) {
    throw new UnsupportedOperationException();
  }

  @Override public int update(Uri u, ContentValues v, String s, String[] a) {
    return 0;
  }

  @Override public int delete(Uri u, String s, String[] a) {
    return 0;
  }
}
