/*
 * app.media.BaseActivity under the name LogoutAction and SessionGuardActivity use.
 */
package app.media;

public class Host extends media.Host {
}
