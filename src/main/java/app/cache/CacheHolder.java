/*
 * Holds one shared slot for a CacheFileStore, empty until assigned.
 */
package app.cache;

public final class CacheHolder {

    public static final CacheHolder instance = new CacheHolder();

    public CacheFileStore store = null;
}
