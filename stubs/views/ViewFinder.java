// Stand-in for androidx.viewbinding.ViewBindings (name views.ViewFinder): hands the call to the real class.
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
