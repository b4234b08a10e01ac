/*
 * Groups a content type with the icon, label and indicator views of one tab, and compares, hashes
 * and prints all four.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.myempty.createapk.ContentType;

public final class Tab {
    public final ContentType type;
    public final ImageView icon;
    public final TextView label;
    public final View indicator;

    public Tab(ContentType type, ImageView imageView, TextView textView, View view) {
        e8.i.e(type, "type");
        this.type = type;
        this.icon = imageView;
        this.label = textView;
        this.indicator = view;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tab)) {
            return false;
        }
        Tab tab = (Tab) obj;
        // The type is compared by reference with ==; the three views go through e8.i.a.
        return this.type == tab.type && e8.i.a(this.icon, tab.icon) && e8.i.a(this.label, tab.label) && e8.i.a(this.indicator, tab.indicator);
    }

    public final int hashCode() {
        // The hash is ((type * 31 + icon) * 31 + label) * 31 + indicator, using each field's
        // hashCode. Every view is dereferenced directly, so all three must be non-null.
        return this.indicator.hashCode() + ((this.label.hashCode() + ((this.icon.hashCode() + (this.type.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "Tab(type=" + this.type + ", icon=" + this.icon + ", label=" + this.label + ", indicator=" + this.indicator + ")";
    }
}
