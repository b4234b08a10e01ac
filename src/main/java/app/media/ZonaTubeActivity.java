/*
 * The online-video screen as the home menu, the navigation bar and the settings open it: the
 * YouTube screen in video mode.
 */
package app.media;

import com.raltetix.myempty.createapk.YoutubeActivity;

public class ZonaTubeActivity extends YoutubeActivity {
}
