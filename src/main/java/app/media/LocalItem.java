/*
 * Holds an immutable entry of five strings, with equality, hashing and toString all built from the
 * fields in the order id, name, logo, url, group.
 */
package app.media;

public final class LocalItem {
    public final String id;
    public final String name;
    public final String logo;
    public final String url;
    public final String group;

    public LocalItem(String id, String name, String logo, String url, String group) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.url = url;
        this.group = group;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalItem)) {
            return false;
        }
        LocalItem channel = (LocalItem) obj;
        // Fields are compared one by one with e8.i.a in declaration order, and the first mismatch
        // returns false.
        if (!e8.i.a(this.id, channel.id)) {
            return false;
        }
        if (!e8.i.a(this.name, channel.name)) {
            return false;
        }
        if (!e8.i.a(this.logo, channel.logo)) {
            return false;
        }
        if (!e8.i.a(this.url, channel.url)) {
            return false;
        }
        if (!e8.i.a(this.group, channel.group)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the field hashes as ((((id*31+name)*31+logo)*31+url)*31+group, where logo and
        // group count as 0 when null; id, name and url are dereferenced directly and must not be
        // null. Example: an id hash of 1 with all others 0 gives 31^4 = 923521.
        int idPart = this.id.hashCode() * 31;
        int nameHash = this.name.hashCode();
        int namePart = (idPart + nameHash) * 31;
        String logo = this.logo;
        int urlHash = this.url.hashCode();
        String group = this.group;
        return ((namePart + (logo == null ? 0 : logo.hashCode())) * 31 + urlHash) * 31 + (group != null ? group.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String id = this.id;
        String name = this.name;
        String logo = this.logo;
        String url = this.url;
        String group = this.group;
        // StringBuilder appends null fields as the text "null".
        StringBuilder sb = new StringBuilder("LocalItem(id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", logo=");
        sb.append(logo);
        sb.append(", url=");
        sb.append(url);
        sb.append(", group=");
        sb.append(group);
        sb.append(")");
        return sb.toString();
    }
}
