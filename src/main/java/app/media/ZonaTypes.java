/*
 * Picks the content type from a key prefix, with or without "ext/"; any other key falls back to
 * MOVIE.
 */
package app.media;

import com.raltetix.myempty.createapk.ContentType;

/**
 * Recupera el tipo de un destino guardado a partir del prefijo de su clave.
 */
public final class ZonaTypes {
  public static ContentType fromKey(String key) {
    if (key.startsWith("live/") || key.startsWith("ext/live/")) return ContentType.LIVE;
    if (key.startsWith("series/") || key.startsWith("ext/series/")) return ContentType.SERIES;
    return ContentType.MOVIE;
  }
}
