/*
 * A three-argument callback whose mode picks both the target type and how the arguments are read.
 * Mode 0 handles item clicks on the adult screen, and mode 1 handles item clicks on the home
 * screen. Modes 2 to 4 take a Throwable first and call back into their target. Every branch
 * returns q7.k_2.a.
 */
package app.media;

import android.content.Intent;
import android.text.Editable;

import com.google.android.material.textfield.TextInputEditText;
import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.CategoryGridActivity;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.HomeItem;

import java.util.ArrayList;
import java.util.List;

public final class HomeItemHandler implements q7.a_2 {
    public final int mode;

    public HomeItemHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final Object target;

    @Override
    public final Object d(Object first, Object second, Object third) {
        boolean adult;
        switch (mode) {
            case 0: {
                AdultActivity adultActivity = (AdultActivity) target;
                MediaItem adultItem = (MediaItem) first;
                List displayedItems = (List) second;
                String stableKey = (String) third;
                int defaultIndex = AdultActivity.DEFAULT_INDEX;
                e8.i.e(adultItem, "item");
                e8.i.e(displayedItems, "siblings");
                e8.i.e(stableKey, "sectionKey");
                // A more tile opens the full section filtered by the current search text. Other
                // items open only when they count as adult.
                if (adultItem instanceof HomeItem.MoreTile) {
                    screens.ActivityBinding activityAdultBinding = adultActivity.binding;
                    if (activityAdultBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    Editable text = ((TextInputEditText) activityAdultBinding.searchInput).getText();
                    String query = text != null ? text.toString() : null;
                    if (query == null) {
                        query = "";
                    }
                    // A null text from the input is treated as an empty query before it is passed
                    // through l8.g_2.S0.
                    String search = l8.g_2.S0(query).toString();
                    // A key that is missing from groupedContent falls back to r7.p_2.l.
                    Iterable listOfTiles = (List) adultActivity.groupedContent.get(stableKey);
                    if (listOfTiles == null) {
                        listOfTiles = r7.p_2.l;
                    }
                    ArrayList filteredList = new ArrayList();
                    for (Object entry : listOfTiles) {
                        Object tile = entry;
                        MediaItem item = (MediaItem) entry;
                        // The first operand reduces to l8.g_2.H0(search), since !(x ^ true) is x.
                        // Otherwise an item is kept when l8.g_2.z0 accepts its display name with
                        // the search and true.
                        if (!(l8.g_2.H0(search) ^ true) || l8.g_2.z0(item.getDisplayName(), search, true)) {
                            filteredList.add(tile);
                        }
                    }
                    // When no tile passes the filter, nothing happens and no screen opens.
                    if (!filteredList.isEmpty()) {
                        // Both flags are set before the new screen starts, so the activity's later
                        // lifecycle callbacks can see why it is leaving.
                        adultActivity.returningFromChild = true;
                        adultActivity.finishingByUser = true;
                        List cachedItems = HomeStateCache.cachedItems;
                        // The filtered section is passed through the static HomeStateCache rather
                        // than the intent, so CategoryGridActivity must read it from there.
                        HomeStateCache.cachedSection = new AdultSection(stableKey, filteredList);
                        adultActivity.startActivity(new Intent(adultActivity, CategoryGridActivity.class));
                    }
                } else {
                    if (adultItem instanceof HomeItem.Single) {
                        adult = AdultActivity.isAdultChannel(((HomeItem.Single) adultItem).getChannel());
                    } else if (adultItem instanceof HomeItem.SeriesGroup) {
                        adult = ((HomeItem.SeriesGroup) adultItem).isAdult();
                    } else {
                        // An item that is neither a Single nor a SeriesGroup ends the click with
                        // b4.c_2.
                        throw new b4.c_2();
                    }
                    // Items that do not count as adult are ignored on this screen.
                    if (adult) {
                        ChannelHelper.openItem(adultActivity, adultItem, displayedItems);
                    }
                }
                return q7.k_2.a;
            }
            case 1: {
                HomeActivity ctx = (HomeActivity) target;
                MediaItem item2 = (MediaItem) first;
                List items = (List) second;
                String stableKey2 = (String) third;
                int initialIndex = HomeActivity.INITIAL_INDEX;
                e8.i.e(item2, "item");
                e8.i.e(items, "siblings");
                e8.i.e(stableKey2, "key");
                if (item2 instanceof HomeItem.MoreTile) {
                    HomeItem.MoreTile tile2 = (HomeItem.MoreTile) item2;
                    ContentType type = tile2.getType();
                    String key2 = tile2.getSectionKey();
                    Intent intent = new Intent(ctx, CategoryGridActivity.class);
                    // The grid screen receives the content type as its enum name and the section
                    // key as extras.
                    intent.putExtra("type", type.name());
                    intent.putExtra("section_key", key2);
                    ctx.startActivity(intent);
                } else if (stableKey2.equals((String) ctx.continueTitle.getValue())) {
                    HomeItem.Single single = null;
                    if (item2 instanceof HomeItem.Single) {
                        single = (HomeItem.Single) item2;
                    }
                    if (single != null) {
                        Channel channel = single.getChannel();
                        if (channel != null) {
                            ChannelHelper.playChannel(ctx, f9.d_2.N(channel), 0, null);
                        }
                    }
                } else {
                    // Every other section opens the item together with its siblings so the next
                    // screen has the surrounding list.
                    ChannelHelper.openItem(ctx, item2, items);
                }
                return q7.k_2.a;
            }
            case 2: {
                l4.b_2 errorCallback = (l4.b_2) target;
                Throwable cause = (Throwable) first;
                u7.h context = (u7.h) third;
                errorCallback.a(cause);
                return q7.k_2.a;
            }
            case 3: {
                u8.c_2 continuationHolder = (u8.c_2) target;
                Throwable cause = (Throwable) first;
                q7.k_2 unit = (q7.k_2) second;
                u7.h context = (u7.h) third;
                // The static field u8.c_2.h_2 on the holder is set to null before d(null) is
                // called.
                u8.c_2.h_2.set(continuationHolder, null);
                continuationHolder.d(null);
                return q7.k_2.a;
            }
            default: {
                u8.h cancelHandle = (u8.h) target;
                Throwable cause = (Throwable) first;
                q7.k_2 unit = (q7.k_2) second;
                u7.h context = (u7.h) third;
                cancelHandle.b();
                return q7.k_2.a;
            }
        }
    }

    /**
     * Fixes mode 3, so d takes the continuationHolder branch.
     */
    public HomeItemHandler(u8.c_2 continuationHolder, u8.b_2 owner) {
        this.mode = 3;
        this.target = continuationHolder;
    }
}
