// View binding of activity_adult (R8 name l.d3_2); holds the fields of AdultActivity.binding under all its names.
package l;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor stores each view once and then copies five of them into alias fields, so each
 * alias is the same object as its original. Every field is final, and nothing here looks views up
 * or checks them.
 */
public class d3_2 {
    public final ConstraintLayout root;
    public final ImageButton btnBack;
    public final ImageButton btnSearch;
    public final TextInputEditText etSearch;
    public final ProgressBar progressAdult;
    public final RecyclerView rvAdult;
    public final TextInputLayout tilSearch;
    public final TextView tvEmpty;

    // The same views under the names other files read.
    public final Object d;
    public final ImageButton searchButton;
    public final TextInputEditText searchInput;
    public final TextInputLayout searchLayout;
    public final ProgressBar progress;

    /**
     * Takes views the caller has already found. Null arguments are stored as given, and the
     * aliases copied from them are then null too.
     */
    public d3_2(ConstraintLayout root, ImageButton btnBack, ImageButton btnSearch, TextInputEditText etSearch,
            ProgressBar progressAdult, RecyclerView rvAdult, TextInputLayout tilSearch, TextView tvEmpty) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.progressAdult = progressAdult;
        this.rvAdult = rvAdult;
        this.tilSearch = tilSearch;
        this.tvEmpty = tvEmpty;
        // d, etSearch and searchInput all refer to one edit text, so a change made through any of
        // them shows through all three. d is typed Object, so readers must cast it.
        this.d = etSearch;
        this.searchButton = btnSearch;
        this.searchInput = etSearch;
        this.searchLayout = tilSearch;
        this.progress = progressAdult;
    }
}
