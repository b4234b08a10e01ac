/*
 * Value holder for an audio download: source url, title and author, with equality and hashing over
 * all three.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public class AudioDownload {
    public final String url;
    public final String title;
    public final String author;

    public AudioDownload(String url, String title, String author) {
        // Only author is checked for null, but hashCode calls url.hashCode and title.hashCode
        // directly, so all three are expected non-null.
        Intrinsics.checkNotNullParameter(author, "author");
        this.url = url;
        this.title = title;
        this.author = author;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioDownload)) {
            return false;
        }
        AudioDownload that = (AudioDownload) other;
        if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        // Every field is compared with the null-aware Intrinsics.areEqual, in declaration order.
        return Intrinsics.areEqual(this.author, that.author);
    }

    @Override
    public final int hashCode() {
        // The hash folds as (url hash times 31 plus title hash) times 31, plus author hash.
        int result = this.url.hashCode() * 31;
        int result2 = (result + this.title.hashCode()) * 31;
        return this.author.hashCode() + result2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AudioDownload(url=");
        sb.append(this.url);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", author=");
        sb.append(this.author);
        sb.append(")");
        return sb.toString();
    }
}
