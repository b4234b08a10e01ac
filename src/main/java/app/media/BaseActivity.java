/*
 * The app's base screen (an AppCompatActivity, g.i). The first commit names it BaseActivity
 * (PlayerActivity, SearchTextWatcher), media.Host (MainActivity, PlaylistActivity) and
 * app.media.Host (LogoutAction, SessionGuardActivity; it holds the logout), which extends this class.
 */
package app.media;

public class BaseActivity extends g.i {
}
