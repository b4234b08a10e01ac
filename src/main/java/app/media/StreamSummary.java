/*
 * Immutable description of a stream by url, title, author and thumbnail. It provides
 * field-by-field equality, a hash with multiplier 31, and a toString that labels itself Stream
 * rather than StreamSummary.
 */
package app.media;

public class StreamSummary {
    public final String url;
    public final String title;
    public final String author;
    public final String thumbnail;

    public StreamSummary(String url, String title, String author, String thumbnail) {
        e8.i.e(author, "author");
        this.url = url;
        this.title = title;
        this.author = author;
        this.thumbnail = thumbnail;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StreamSummary)) {
            return false;
        }
        StreamSummary other = (StreamSummary) object;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!e8.i.a(this.url, other.url)) {
            return false;
        }
        if (!e8.i.a(this.title, other.title)) {
            return false;
        }
        if (!e8.i.a(this.author, other.author)) {
            return false;
        }
        return e8.i.a(this.thumbnail, other.thumbnail);
    }

    @Override
    public final int hashCode() {
        // url.hashCode() is called directly, so url must be non-null whenever the object is
        // hashed.
        int result = this.url.hashCode() * 31;
        result = (result + this.title.hashCode()) * 31;
        int combined = (result + this.author.hashCode()) * 31;
        // Only thumbnail gets an explicit null guard; a missing thumbnail adds 0, so two summaries
        // differing only by a null versus absent thumbnail hash alike.
        String str = this.thumbnail;
        return combined + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed prefix is Stream(, so log output reads Stream(url=..., title=...,
        // author=..., thumbnail=...).
        sb.append("Stream(url=");
        sb.append(this.url);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", author=");
        sb.append(this.author);
        sb.append(", thumbnail=");
        sb.append(this.thumbnail);
        sb.append(")");
        return sb.toString();
    }
}
