/*
 * Static slots shared across the whole process for a cached item list, its timestamp, one series
 * group and one AdultSection. Any code may read or replace them, and nothing here synchronizes
 * access.
 */
package app.media;

import com.raltetix.myempty.createapk.HomeItem;

import java.util.List;

public abstract class HomeStateCache {
    public static List cachedItems = r7.p_2.l;
    public static Long cachedTimestamp;
    public static HomeItem.SeriesGroup cachedGroup;
    public static AdultSection cachedSection;
}
