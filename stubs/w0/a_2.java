// Stand-in for RecyclerView's StableIdStorage.NoStableIdStorage (R8 name w0.a_2): own code, the library class is package-private.
package w0;

import androidx.recyclerview.widget.RecyclerView;

public final class a_2 {
    /** Answers RecyclerView.NO_ID for every local id. */
    public final y8.a_2 l = localId -> RecyclerView.NO_ID;
}
