// View binding of activity_home; holds the fields of HomeActivity.binding under all its names.
package app.databinding;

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
 * Each field is final and set only once, in the constructor, so a HomeBinding never points at a
 * different view after it is built; it does no view lookup of its own and only keeps the
 * references it is given.
 */
public class HomeBinding {
    /**
     * The top view of activity_home; the other fields are views inside it.
     */
    public final ConstraintLayout root;
    public final ImageButton btnAdult;
    public final ImageButton btnChangeList;
    public final MaterialButton btnFavorites;
    public final ImageButton btnLogout;
    public final ImageButton btnReload;
    public final ImageButton btnSearch;
    public final MaterialButton btnSportsEvents;
    public final ImageButton btnYoutube;
    /**
     * The four bottom tabs (live, movies, series, shorts) share one shape: an icon, an indicator,
     * a label and the LinearLayout that holds them, so changing a tab's look means touching all
     * four fields of that tab.
     */
    public final ImageView iconNavLive;
    public final ImageView iconNavMovies;
    public final ImageView iconNavSeries;
    public final ImageView iconNavShorts;
    public final View indicatorNavLive;
    public final View indicatorNavMovies;
    public final View indicatorNavSeries;
    public final View indicatorNavShorts;
    public final TextView labelNavLive;
    public final TextView labelNavMovies;
    public final TextView labelNavSeries;
    public final TextView labelNavShorts;
    public final LinearLayout liveChannelHeader;
    public final LinearLayout navTabLive;
    public final LinearLayout navTabMovies;
    public final LinearLayout navTabSeries;
    public final LinearLayout navTabShorts;
    public final RecyclerView rvMain;
    /**
     * SwipeRefreshLayout gives the pull-to-refresh gesture on the home content.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView welcomeBanner;

    // The same views under the names HomeFadeRunnable and ClickHandler read.
    public final View overlay;
    /**
     * Refers to the same object as btnLogout, so a listener or state set through either name
     * applies to both.
     */
    public final View button;

    /**
     * The 29 arguments map to fields by position, and many neighbours share a type, so swapping
     * two ImageButton or View arguments still compiles but wires the wrong views; keep the order
     * matching the declarations.
     */
    public HomeBinding(ConstraintLayout root, ImageButton btnAdult, ImageButton btnChangeList,
            MaterialButton btnFavorites, ImageButton btnLogout, ImageButton btnReload, ImageButton btnSearch,
            MaterialButton btnSportsEvents, ImageButton btnYoutube, ImageView iconNavLive, ImageView iconNavMovies,
            ImageView iconNavSeries, ImageView iconNavShorts, View indicatorNavLive, View indicatorNavMovies,
            View indicatorNavSeries, View indicatorNavShorts, TextView labelNavLive, TextView labelNavMovies,
            TextView labelNavSeries, TextView labelNavShorts, LinearLayout liveChannelHeader, LinearLayout navTabLive,
            LinearLayout navTabMovies, LinearLayout navTabSeries, LinearLayout navTabShorts, RecyclerView rvMain,
            SwipeRefreshLayout swipeRefresh, TextView welcomeBanner) {
        this.root = root;
        this.btnAdult = btnAdult;
        this.btnChangeList = btnChangeList;
        this.btnFavorites = btnFavorites;
        this.btnLogout = btnLogout;
        this.btnReload = btnReload;
        this.btnSearch = btnSearch;
        this.btnSportsEvents = btnSportsEvents;
        this.btnYoutube = btnYoutube;
        this.iconNavLive = iconNavLive;
        this.iconNavMovies = iconNavMovies;
        this.iconNavSeries = iconNavSeries;
        this.iconNavShorts = iconNavShorts;
        this.indicatorNavLive = indicatorNavLive;
        this.indicatorNavMovies = indicatorNavMovies;
        this.indicatorNavSeries = indicatorNavSeries;
        this.indicatorNavShorts = indicatorNavShorts;
        this.labelNavLive = labelNavLive;
        this.labelNavMovies = labelNavMovies;
        this.labelNavSeries = labelNavSeries;
        this.labelNavShorts = labelNavShorts;
        this.liveChannelHeader = liveChannelHeader;
        this.navTabLive = navTabLive;
        this.navTabMovies = navTabMovies;
        this.navTabSeries = navTabSeries;
        this.navTabShorts = navTabShorts;
        this.rvMain = rvMain;
        this.swipeRefresh = swipeRefresh;
        this.welcomeBanner = welcomeBanner;
        // Both aliases are copied from the arguments, so each is null exactly when welcomeBanner
        // or btnLogout is null.
        this.overlay = welcomeBanner;
        this.button = btnLogout;
    }
}
