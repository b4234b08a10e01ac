/*
 * Kind of a saved download: DownloadsActivity sets it from the MediaStore collection the row came
 * from, and OpenLocalPlayerAction queues the AUDIO items together.
 */
package app.media;

public enum MediaType {
    AUDIO,
    VIDEO
}
