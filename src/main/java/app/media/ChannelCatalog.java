/*
 * Keeps the loaded channels and series groups in static lists and answers per-content-type
 * questions from them. Ordinary types are grouped by each channel's group name. SERIES and SHORT
 * instead fold matching channels into series with SeriesGrouper.groupIntoSeries and add the stored
 * series groups of the same type. groupedItems keeps one map per type in groupCache, so a type
 * already built does not see later changes to channels or seriesGroups until its cache entry is
 * removed. Every map it returns passes through ZonaCatalog.complete, cached or not.
 */
package app.media;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * Holds the loaded channels and series groups and groups them by content type.
 */
public abstract class ChannelCatalog {

    public static List channels;
    /**
     * The chained assignment starts both lists as the same EmptyList, never null, so the loops
     * below simply run zero times before anything is loaded.
     */
    public static List seriesGroups = ChannelCatalog.channels = EmptyList.INSTANCE;
    // grouped items cached per content type
    public static final LinkedHashMap groupCache = new LinkedHashMap<>();

    /**
     * Counts the items of one content type. Series and shorts are counted after
     * grouping their channels into series, plus the matching series groups.
     */
    public static int countChannels(ContentType type) {
        int count = 0;
        switch (type) {
            // The result is the series groups of this type plus the series built from channels of
            // this type. For example, 2 such groups and 5 channels folding into 3 series give 5.
            case SERIES:
            case SHORT: {
                List groups = ChannelCatalog.seriesGroups;
                if (!groups.isEmpty()) {
                    Iterator iterator = groups.iterator();
                    while (iterator.hasNext()) {
                        LazyShowSource lazySource = ((HomeItem.SeriesGroup) iterator.next()).getLazySource();
                        // A group without a lazy source gives null and is never counted for these
                        // two types. The ++count < 0 test only fires if the int wraps past
                        // Integer.MAX_VALUE.
                        if ((lazySource != null ? lazySource.contentType : null) == type && ++count < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                Iterable source = ChannelCatalog.channels;
                ArrayList matching = new ArrayList<>();
                for (Object next : source) {
                    if (((Channel) next).getType() == type) {
                        matching.add(next);
                    }
                }
                return SeriesGrouper.groupIntoSeries(matching).size() + count;
            }
            default: {
                List source = ChannelCatalog.channels;
                if (source.isEmpty()) {
                    return 0;
                }
                Iterator iterator = source.iterator();
                while (iterator.hasNext()) {
                    if (((Channel) iterator.next()).getType() == type && ++count < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                return count;
            }
        }
    }

    /**
     * Returns a map from category name to item list for one type; the same map object is handed
     * out on every later call for that type.
     */
    public static Map groupedItems(ContentType type) {
        LinkedHashMap cache = ChannelCatalog.groupCache;
        Object cached = cache.get(type);
        if (cached == null) {
            LinkedHashMap grouped = new LinkedHashMap<>();
            cached = grouped;
            if (type != ContentType.SERIES && type != ContentType.SHORT) {
                Iterable source = ChannelCatalog.channels;
                ArrayList matching = new ArrayList<>();
                for (Object next : source) {
                    if (((Channel) next).getType() == type) {
                        matching.add(next);
                    }
                }
                for (Channel channel : (ArrayList<Channel>) matching) {
                    String group = channel.getGroup();
                    String groupName = "Otros";
                    // Null or blank group names share the "Otros" list, so a null group and "  "
                    // both land there. Other names are used exactly as given, so case differences
                    // make separate keys.
                    if (group != null) {
                        if (StringsKt.isBlank(group)) {
                            group = "Otros";
                        }
                        groupName = group;
                    }
                    // Lists are made on first use of a name, and LinkedHashMap keeps the names in
                    // first-seen order.
                    Object items = grouped.get(groupName);
                    if (items == null) {
                        items = new ArrayList<>();
                        grouped.put(groupName, items);
                    }
                    ((List) items).add(new HomeItem.Single(channel));
                }
            } else {
                Iterable groupSource = ChannelCatalog.seriesGroups;
                ArrayList matchingGroups = new ArrayList<>();
                for (Object next : groupSource) {
                    LazyShowSource lazySource = ((HomeItem.SeriesGroup) next).getLazySource();
                    if ((lazySource != null ? lazySource.contentType : null) == type) {
                        matchingGroups.add(next);
                    }
                }
                Iterable channelSource = ChannelCatalog.channels;
                ArrayList matchingChannels = new ArrayList<>();
                for (Object next : channelSource) {
                    if (((Channel) next).getType() == type) {
                        matchingChannels.add(next);
                    }
                }
                // Series built from channels come before the stored groups, so within each
                // category they are listed first.
                for (HomeItem.SeriesGroup seriesGroup : (List<HomeItem.SeriesGroup>) CollectionsKt.plus(
                        SeriesGrouper.groupIntoSeries(matchingChannels), matchingGroups)) {
                    String category = seriesGroup.getCategory();
                    Object items = grouped.get(category);
                    if (items == null) {
                        items = new ArrayList<>();
                        grouped.put(category, items);
                    }
                    ((List) items).add(seriesGroup);
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
                List items = (List) entry.getValue();
                ItemComparator sortKey = new ItemComparator(1);
                SortComparator comparator = new SortComparator(3, sortKey);
                CollectionsKt.sortWith(items, new SortComparator(2, comparator));
            }
            // The map is stored before ZonaCatalog.complete runs, so whatever complete changes
            // lands in the cached map too and is seen by every later call.
            cache.put(type, cached);
        }
        Map result = (Map) cached;
        ZonaCatalog.complete(result, type);
        return result;
    }
}
