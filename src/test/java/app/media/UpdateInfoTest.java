/*
 * Feeds HTML snippets to UpdateInfo.parse together with the page URL. The version is read from the
 * heading, the download link is resolved against the page URL, and tags are stripped from the
 * notes. Parsing throws when the heading lacks the "Nueva versión" wording, when the link is plain
 * HTTP, or when the link carries user credentials.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The update page's parsing rules: heading, link (resolved, HTTPS only) and notes. */
public class UpdateInfoTest {
    private static final String PAGE = "https://updates.example/update.php?installed=0";

    @Test
    public void readsVersionLinkAndNotes() throws Exception {
        UpdateInfo info = UpdateInfo.parse("<h2 class=\"v\">Nueva versión 80</h2><p class=\"notes\">Arreglos &amp; <b>mejoras</b></p>"
                + "<a href=\"/files/z.apk\">Descargar actualización</a>", PAGE);
        assertEquals(80, info.version);
        assertEquals("https://updates.example/files/z.apk", info.url);
        // The &amp; entity is decoded and the <b> tag turns into a space next to the existing one,
        // which gives the double space.
        assertEquals("Arreglos &  mejoras", info.notes);
    }

    @Test
    public void refusesPagesWithoutHeadingOrWithAPlainLink() {
        assertThrows(Exception.class, () -> UpdateInfo.parse("<h2>Versión 80</h2><a href=\"/z.apk\">Descargar actualización</a>", PAGE));
        assertThrows(Exception.class, () -> UpdateInfo.parse("<h2>Nueva versión 80</h2><a href=\"http://updates.example/z.apk\">Descargar actualización</a>", PAGE));
        assertThrows(Exception.class, () -> UpdateInfo.parse("<h2>Nueva versión 80</h2><a href=\"https://u:p@updates.example/z.apk\">Descargar actualización</a>", PAGE));
    }
}
