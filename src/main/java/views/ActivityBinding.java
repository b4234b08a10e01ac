// View binding of activity_adult under the name views.ActivityBinding; the fields live in l.d3_2.
package views;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Adds nothing, and it is also a screens.ActivityBinding and an l.d3_2, so it can be passed
 * wherever either of those types is expected.
 */
public class ActivityBinding extends screens.ActivityBinding {
    public ActivityBinding(ConstraintLayout root, ImageButton btnBack, ImageButton btnSearch, TextInputEditText etSearch,
            ProgressBar progressAdult, RecyclerView rvAdult, TextInputLayout tilSearch, TextView tvEmpty) {
        // Passes the eight views up the chain to l.d3_2, which stores them and sets the aliases.
        super(root, btnBack, btnSearch, etSearch, progressAdult, rvAdult, tilSearch, tvEmpty);
    }
}
