/*
 * One entry of the local category list (/api/local/categories, CategoryLoader variant 0): name,
 * type as the server sent it, and megaKind, null when blank.
 */
package app.media;

public final class LocalCategory {
    public final String name;
    public final String type;
    public final String megaKind;

    public LocalCategory(String name, String type, String megaKind) {
        this.name = name;
        this.type = type;
        this.megaKind = megaKind;
    }
}
