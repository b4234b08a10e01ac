// View binding of activity_home under the name databinding.ActivityHomeBinding; the fields live in app.databinding.HomeBinding.
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the activity_home views by passing every constructor argument straight to the superclass.
 * It performs no lookups or null checks of its own, so the caller must supply every view already
 * found.
 */
public class ActivityHomeBinding extends app.databinding.HomeBinding {
    public ActivityHomeBinding(ConstraintLayout root, ImageButton btnAdult, ImageButton btnChangeList,
            MaterialButton btnFavorites, ImageButton btnLogout, ImageButton btnReload, ImageButton btnSearch,
            MaterialButton btnSportsEvents, ImageButton btnYoutube, ImageView iconNavLive, ImageView iconNavMovies,
            ImageView iconNavSeries, ImageView iconNavShorts, View indicatorNavLive, View indicatorNavMovies,
            View indicatorNavSeries, View indicatorNavShorts, TextView labelNavLive, TextView labelNavMovies,
            TextView labelNavSeries, TextView labelNavShorts, LinearLayout liveChannelHeader, LinearLayout navTabLive,
            LinearLayout navTabMovies, LinearLayout navTabSeries, LinearLayout navTabShorts, RecyclerView rvMain,
            SwipeRefreshLayout swipeRefresh, TextView welcomeBanner) {
        // Arguments go on in exactly the declared order. Many parameters share a type, such as the
        // ImageButtons, the nav ImageViews, Views, TextViews and LinearLayouts, so a reordering
        // would still compile but would silently bind the wrong views.
        super(root, btnAdult, btnChangeList, btnFavorites, btnLogout, btnReload, btnSearch, btnSportsEvents,
                btnYoutube, iconNavLive, iconNavMovies, iconNavSeries, iconNavShorts, indicatorNavLive,
                indicatorNavMovies, indicatorNavSeries, indicatorNavShorts, labelNavLive, labelNavMovies,
                labelNavSeries, labelNavShorts, liveChannelHeader, navTabLive, navTabMovies, navTabSeries,
                navTabShorts, rvMain, swipeRefresh, welcomeBanner);
    }
}
