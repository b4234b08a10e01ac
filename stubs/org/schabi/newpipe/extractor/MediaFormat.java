// Stand-in for org.schabi.newpipe.extractor.MediaFormat (NewPipe extractor, not served): container formats.
package org.schabi.newpipe.extractor;

public enum MediaFormat {
    MPEG_4("MPEG-4", "mp4", "video/mp4"),
    v3GPP("3GPP", "3gp", "video/3gpp"),
    WEBM("WebM", "webm", "video/webm"),
    M4A("m4a", "m4a", "audio/mp4"),
    WEBMA("WebM", "webm", "audio/webm"),
    MP3("MP3", "mp3", "audio/mpeg"),
    OPUS("opus", "opus", "audio/ogg"),
    OGG("ogg", "ogg", "audio/ogg");

    public final String name;
    public final String suffix;
    public final String mimeType;

    /**
     * Carries no numeric id, unlike the extractor's MediaFormat, whose constants each have one.
     */
    MediaFormat(String name, String suffix, String mimeType) {
        this.name = name;
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public static boolean matchesFormatName(String name, MediaFormat format) {
        return format.name.equals(name);
    }

    public static boolean matchesFormatSuffix(String suffix, MediaFormat format) {
        return format.suffix.equals(suffix);
    }

    public static boolean matchesFormatMimeType(String mimeType, MediaFormat format) {
        return format.mimeType.equals(mimeType);
    }
}
