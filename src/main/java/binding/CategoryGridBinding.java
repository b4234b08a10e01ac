// View binding of activity_category_grid.
package binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds final references to the views of the category grid layout, all set once in the
 * constructor, so a given binding always returns the same views; the screen reaches its back
 * button, search field, list, title and empty state through it.
 */
public final class CategoryGridBinding {
    public final ConstraintLayout root;
    public final ImageButton btnBack;
    public final LinearLayout emptyState;
    public final TextInputEditText etGridSearch;
    public final RecyclerView rvGrid;
    public final TextInputLayout tilGridSearch;
    public final TextView tvGridTitle;

    /**
     * Each argument is stored exactly as passed, with no null check, so a view passed as null
     * stays null in its field.
     */
    public CategoryGridBinding(ConstraintLayout root, ImageButton btnBack, LinearLayout emptyState,
            TextInputEditText etGridSearch, RecyclerView rvGrid, TextInputLayout tilGridSearch, TextView tvGridTitle,
            int kind) {
        this.root = root;
        this.btnBack = btnBack;
        this.emptyState = emptyState;
        // etGridSearch is the text field that sits inside the tilGridSearch input layout.
        this.etGridSearch = etGridSearch;
        this.rvGrid = rvGrid;
        this.tilGridSearch = tilGridSearch;
        this.tvGridTitle = tvGridTitle;
    }
}
