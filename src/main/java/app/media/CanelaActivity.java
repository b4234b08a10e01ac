/*
 * Shows Canela TV (Latin entertainment) the way ZonaPlutoActivity shows Pluto TV. Callers start it by class.
 */
package app.media;

public class CanelaActivity extends ZonaPlutoActivity {
    @Override
    protected String url() {
        return "https://www.canela.tv/";
    }
}
