/*
 * app.media.BaseActivity under the name MainActivity and PlaylistActivity extend.
 */
package media;

public class Host extends app.media.BaseActivity {
}
