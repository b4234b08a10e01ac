// Stand-in for androidx.viewbinding.ViewBindings (name com.raltetix.myempty.app.util.Outcome): hands the call to the real class.
package com.raltetix.myempty.app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class Outcome {
    public static View findChild(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
