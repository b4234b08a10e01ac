/*
 * Value describing one downloaded file: its content URI, display name, MIME type and MediaType.
 * DialogActionListener deletes the row behind uri. Equality compares all four fields.
 */
package app.media;

import android.net.Uri;

public final class DownloadItem {
    public final MediaType kind;
    public final String mime;
    public final String name;
    public final Uri uri;

    public DownloadItem(Uri uri, String name, String mime, MediaType kind) {
        this.uri = uri;
        this.name = name;
        this.mime = mime;
        this.kind = kind;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadItem)) {
            return false;
        }
        DownloadItem downloadItem = (DownloadItem) obj;
        if (!e8.i.a(this.uri, downloadItem.uri)) {
            return false;
        }
        if (!e8.i.a(this.name, downloadItem.name)) {
            return false;
        }
        if (!e8.i.a(this.mime, downloadItem.mime)) {
            return false;
        }
        return this.kind == downloadItem.kind;
    }

    public final int hashCode() {
        // The hash folds uri, name, mime and kind with a multiplier of 31. uri
        // and kind are dereferenced directly, so both must be non-null for hashing.
        return this.kind.hashCode() + ((this.uri.hashCode() * 31 + this.name.hashCode()) * 31 + this.mime.hashCode()) * 31;
    }

    public final String toString() {
        return "DownloadItem(uri=" + this.uri + ", name=" + this.name + ", mime=" + this.mime + ", kind=" + this.kind + ")";
    }
}
