/*
 * Value holder pairing a required section title with its item list; one instance can be held in
 * HomeStateCache.cachedSection.
 */
package app.media;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AdultSection {
    public final String title;
    public final ArrayList items;

    public AdultSection(String title, ArrayList items) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.items = items;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AdultSection) {
                AdultSection that = (AdultSection) other;
                // The lists are compared with ArrayList.equals, so the same items in a different
                // order make two sections unequal.
                if (Intrinsics.areEqual(this.title, that.title) && this.items.equals(that.items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.title.hashCode();
        // Both equals and hashCode call into items, so they expect a non-null list even though
        // only title is checked.
        return this.items.hashCode() + (result * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AdultSection(title=");
        sb.append(this.title);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(")");
        return sb.toString();
    }
}
