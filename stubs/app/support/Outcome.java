// Stand-in for androidx.viewbinding.ViewBindings (name app.support.Outcome): hands the call to the real class.
package app.support;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class Outcome {
    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
