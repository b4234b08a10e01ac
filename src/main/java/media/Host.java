/*
 * app.media.Host under the name MainActivity, PlaylistActivity and LoginActivity extend.
 */
package media;

public class Host extends app.media.Host {
}
