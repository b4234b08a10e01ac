/*
 * Value object for one video, held as name, key, cover and lastModified in final fields, with
 * equality, hashing and text form over all four.
 */
package app.media;

public final class WebVideo {
    public final String name;
    public final String key;
    public final String cover;
    public final long lastModified;

    public WebVideo(String name, String key, String cover, long lastModified) {
        e8.i.e(key, "key");
        this.name = name;
        this.key = key;
        this.cover = cover;
        this.lastModified = lastModified;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebVideo)) {
            return false;
        }
        WebVideo webVideo = (WebVideo) obj;
        // Two instances are equal only when all four fields match; lastModified is compared with
        // ==.
        return e8.i.a(this.name, webVideo.name) && e8.i.a(this.key, webVideo.key) && e8.i.a(this.cover, webVideo.cover) && this.lastModified == webVideo.lastModified;
    }

    public final int hashCode() {
        // The hash folds name, then key, then cover (0 when null), then lastModified via
        // Long.hashCode, multiplying by 31 between steps. name is dereferenced directly, so
        // hashing requires a non-null name.
        int hash = (this.name.hashCode() * 31 + this.key.hashCode()) * 31;
        String str = this.cover;
        return Long.hashCode(this.lastModified) + (hash + (str == null ? 0 : str.hashCode())) * 31;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("WebVideo(name=").append(this.name).append(", key=").append(this.key).append(", cover=");
        builder.append(this.cover);
        builder.append(", lastModified=");
        builder.append(this.lastModified);
        builder.append(")");
        return builder.toString();
    }
}
