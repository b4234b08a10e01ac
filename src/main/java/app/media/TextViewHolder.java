/*
 * Row holder whose single TextView is both the row's root view and the view that adapters bind
 * text into.
 */
package app.media;

import android.widget.TextView;

public final class TextViewHolder extends z3.j1_2 {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
