/*
 * Packs three unrelated two-argument callbacks into one Function2: kind picks the branch in
 * invoke, and captured holds the object that branch casts and uses. Kind 0 takes an AdultActivity
 * and acts on a single channel in the "Seguir viendo" section: it deletes the channel's watch
 * progress, rebuilds that section without it and reapplies the search text. Kind 1 takes a
 * HomeActivity and, for a single channel in the continue-watching section, prepares a removal
 * prompt whose positive button carries a DialogActionListener. Any other kind searches for the
 * next delimiter.
 */
package app.media;

import android.text.Editable;

import com.google.android.material.textfield.TextInputEditText;
import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.HomeItem;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

// Two-argument callbacks shared by several screens, selected by kind.
public final class ContinueWatchingAction implements Function2 {

    public final int kind;
    /**
     * Must match kind: an AdultActivity for 0, a HomeActivity for 1 and a char array otherwise, or
     * invoke throws ClassCastException.
     */
    public final Object captured;

    public ContinueWatchingAction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int k = this.kind;
        String text = null;
        Object result = null;
        // Branches 0 and 1 return this as a Boolean, so every early exit reports false.
        boolean handled = false;
        Object target = this.captured;
        switch (k) {
            case 0: {
                AdultActivity activity = (AdultActivity) target;
                String sectionName = (String) first;
                MediaItem item = (MediaItem) second;
                if (sectionName.equals("Seguir viendo")) {
                    // Series groups, other non-single items and singles without a channel are all
                    // ignored.
                    HomeItem.Single single = (item instanceof HomeItem.Single) ? (HomeItem.Single) item : null;
                    if (single != null) {
                        Channel channel = single.getChannel();
                        if (channel != null) {
                            ChannelHelper.removeProgress(activity, channel.getUrl());
                            LinkedHashMap map = activity.groupedContent;
                            List continueWatching = (List) map.get("Seguir viendo");
                            // A missing section reads as empty, so an empty list is stored here
                            // and then removed below.
                            Iterable source = continueWatching == null ? EmptyList.INSTANCE : continueWatching;
                            ArrayList destination = new ArrayList<>();
                            // Keep every entry that does not point to the removed channel
                            for (Object next : source) {
                                MediaItem other = (MediaItem) next;
                                HomeItem.Single otherSingle = (other instanceof HomeItem.Single) ? (HomeItem.Single) other : null;
                                Channel otherChannel;
                                String url;
                                // Entries that are not singles or that lack a channel get a null
                                // URL and are kept. The exception is when the removed channel's
                                // URL is also null, because Objects.equals treats two nulls as
                                // equal.
                                if (otherSingle != null && (otherChannel = otherSingle.getChannel()) != null) {
                                    url = otherChannel.getUrl();
                                } else {
                                    url = null;
                                }
                                if (!Objects.equals(url, channel.getUrl())) {
                                    destination.add(next);
                                }
                            }
                            map.put("Seguir viendo", destination);
                            Collection remaining = (Collection) activity.groupedContent.get("Seguir viendo");
                            // Removing the only entry leaves an empty list, so the key is dropped
                            // from groupedContent altogether.
                            if (remaining == null || remaining.isEmpty()) {
                                activity.groupedContent.remove("Seguir viendo");
                            }
                            l.d3_2 binding = activity.binding;
                            Editable editable = ((TextInputEditText) binding.d).getText();
                            if (editable != null) {
                                text = editable.toString();
                                result = text;
                            }
                            // A null Editable falls back to "", so applyFilter never receives null
                            // and the current filter is reapplied to the changed content.
                            if (result == null) {
                                text = "";
                                result = text;
                            }
                            activity.applyFilter(text);
                            handled = true;
                        }
                    }
                }
                return handled;
            }
            case 1: {
                HomeActivity activity = (HomeActivity) target;
                String key = (String) first;
                MediaItem item = (MediaItem) second;
                // The key is compared against continueTitle's value rather than a fixed
                // string; a null value makes the check false.
                if (key.equals((String) activity.continueTitle.getValue())) {
                    HomeItem.Single single = (item instanceof HomeItem.Single) ? (HomeItem.Single) item : null;
                    if (single != null) {
                        Channel channel = single.getChannel();
                        if (channel != null) {
                            // Sets the title and the channel-name message on the builder's params,
                            // adds the DialogActionListener positive button and a negative button
                            // with no listener, then calls c(). Removal itself is left to that
                            // listener.
                            g.e dialogBuilder = new g.e(activity);
                            g.b_2 params = dialogBuilder.a;
                            params.d = params.a.getText(R.string.continue_watching_remove_title);
                            params.f = activity.getString(R.string.continue_watching_remove_message, channel.getName());
                            dialogBuilder.setPositiveButton(R.string.continue_watching_remove_action,
                                    new DialogActionListener(activity, channel, 1)).setNegativeButton(R.string.dialog_exit_no, null)
                                    .c();
                            handled = true;
                        }
                    }
                }
                return handled;
            }
            default: {
                // Finds the next delimiter as an (index, length) pair
                char[] delimiters = (char[]) target;
                CharSequence sequence = (CharSequence) first;
                int startIndex = (Integer) second;
                // The search is case-sensitive, since ignoreCase is false.
                int index = StringsKt.indexOfAny(sequence, delimiters, startIndex, false);
                // A negative index means no delimiter was found from startIndex on, and null is
                // returned. For example, delimiters {','} in "a,b" searched from 0 give (1, 1).
                if (index >= 0) {
                    result = new Pair<>(index, 1);
                }
                return result;
            }
        }
    }
}
