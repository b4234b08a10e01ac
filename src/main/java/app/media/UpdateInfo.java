/*
 * Reads an update offer out of an HTML page: a version number from an h2 heading, a download link
 * from an anchor with a fixed label, and optional notes from a paragraph with class notes. It
 * returns them as an immutable UpdateInfo, or throws if the heading or the link is missing or the
 * link is not plain HTTPS.
 */
package app.media;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpdateInfo {
    public final int version;
    public final String url;
    public final String notes;

    public UpdateInfo(int versionCode, String downloadUrl, String releaseNotes) {
        version = versionCode;
        url = downloadUrl;
        notes = releaseNotes;
    }

    /**
     * Turns every tag into a space, decodes four entities and trims the ends, so "<b>A &amp;
     * B</b>" becomes "A & B"; spaces inside the text are not collapsed.
     */
    static String text(String markup) {
        return markup.replaceAll("(?s)<[^>]+>", " ")
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("&#039;", "'")
                .replace("&nbsp;", " ")
                .trim();
    }

    public static UpdateInfo parse(String html, String endpoint) throws Exception {
        Matcher version = Pattern
                .compile("(?is)<h2[^>]*>\\s*Nueva\\s+versi[oó]n\\s+(\\d+)")
                .matcher(html);

        if (!version.find()) throw new Exception("El panel no publica un número de versión reconocible");

        // The group holds only digits, so parsing fails only on a number beyond the int range,
        // with a NumberFormatException.
        int versionCode = Integer.parseInt(version.group(1));

        Matcher link = Pattern
                .compile("(?is)<a\\b[^>]*href\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>\\s*Descargar\\s+actualizaci[oó]n\\s*</a>")
                .matcher(html);

        if (!link.find()) throw new Exception("El panel no publica un enlace de descarga");

        // A relative href is resolved against endpoint, so a page can link to a file next to
        // itself.
        final URL uri = new URL(new URL(endpoint), text(link.group(1)));

        // Rejects any scheme other than https, and any link that carries a user-info part before
        // the host.
        if (!uri.getProtocol().equals("https") || uri.getUserInfo() != null) throw new Exception("La actualización debe usar un enlace HTTPS");

        Matcher notesMatcher = Pattern.compile("(?is)<p\\b[^>]*class=[\"']notes[\"'][^>]*>(.*?)</p>").matcher(html);

        // Missing notes give an empty string, not null.
        return new UpdateInfo(versionCode, uri.toString(), notesMatcher.find() ? text(notesMatcher.group(1)) : "");
    }
}
