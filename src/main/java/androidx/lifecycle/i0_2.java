/*
 * The app's own coroutine block (not a lifecycle class; it landed under this package name), its
 * work picked by kind: 0 (the one-argument form, RefreshJob's i0_2(null)) loads the full catalog
 * (the local live channels and every storage category), 1 is the detail screen's lazy episode
 * load, 7 the YouTube screen's online videos.
 * g copies the block for a run, h runs it.
 */
package androidx.lifecycle;

import app.media.Catalog;
import app.media.ChannelListLoader;
import app.media.HomeSectionsLoader;
import app.media.WebFolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public class i0_2 extends w7.g_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    private int label;
    /** The scope the block runs in (the receiver handed to g). */
    private Object scope;
    // Kind 0: the storage categories, the next one to load, and what the loaded ones gave.
    private List folders;
    private int index;
    private ArrayList channels;
    private ArrayList showGroups;

    /** Kind 0: the full catalog. */
    public i0_2(u7.c_2 continuation) {
        this(null, null, continuation, 0);
    }

    /** Kind 1: (DetailActivity, LazyShowSource); kind 7: (YoutubeActivity, anchor id). */
    public i0_2(Object first, Object second, u7.c_2 continuation, int kind) {
        super(continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final u7.c_2 g(Object value, u7.c_2 continuation) {
        i0_2 block = new i0_2(first, second, continuation, kind);
        block.scope = value;
        return block;
    }

    @Override
    public final Object h(Object result) {
        switch (kind) {
            case 0:
                return loadCatalog(result);
            case 1: {
                // Lazy episodes of the detail screen: every video under the show's folder becomes
                // an episode (EpisodeListCoroutine); a failed load leaves none, so the empty state
                // and its retry button show.
                com.raltetix.myempty.createapk.DetailActivity activity = (com.raltetix.myempty.createapk.DetailActivity) first;
                List episodes;
                try {
                    if (label == 0) {
                        label = 1;
                        result = app.media.EpisodeListCoroutineKt.loadEpisodes((app.media.LazyShowSource) second, this);
                        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return result;
                        }
                    }
                    n9.g_2.V(result);
                    episodes = (List) result;
                } catch (java.util.concurrent.CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    episodes = r7.p_2.l;
                }
                databinding.DetailBinding binding = activity.binding;
                binding.episodesLoading.setVisibility(android.view.View.GONE);
                activity.episodes = episodes;
                if (episodes.isEmpty()) {
                    binding.episodesEmpty.setVisibility(android.view.View.VISIBLE);
                    return q7.k_2.a;
                }
                binding.rvEpisodes.setVisibility(android.view.View.VISIBLE);
                activity.buildSeasonTabs();
                activity.restoreContinueWatching();
                return q7.k_2.a;
            }
            default: {
                // Kind 7: the videos related to the anchor id (ApiRequestTask kind 3 on the IO
                // dispatcher), shown as the recommendation while the search box is still empty.
                n9.g_2.V(result);
                com.raltetix.myempty.createapk.YoutubeActivity activity = (com.raltetix.myempty.createapk.YoutubeActivity) first;
                if (label == 0) {
                    label = 1;
                    result = m8.y_2.v(kotlinx.coroutines.Dispatchers.getIO(), new app.media.ApiRequestTask(second, activity.recentQueue.getValue(), null, 3), this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                List videos = (List) result;
                if (videos.isEmpty() || activity.binding == null || activity.isFinishing()) {
                    return q7.k_2.a;
                }
                android.text.Editable text = activity.binding.searchInput.getText();
                if (text != null && text.toString().trim().length() > 0) {
                    return q7.k_2.a;
                }
                activity.results = videos;
                activity.adapter.submitList(videos);
                activity.binding.emptyText.setVisibility(android.view.View.GONE);
                activity.binding.recommendedLabel.setVisibility(android.view.View.VISIBLE);
                return q7.k_2.a;
            }
        }
    }

    /**
     * Kind 0: the "Canales ZONATV" and "Eventos" live channels and the storage categories
     * (HomeSectionsLoader 1, 4 and 2, each empty on failure), then one category folder after the
     * other: its videos become channels and its subfolders series groups (ChannelListLoader).
     */
    private Object loadCatalog(Object result) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        switch (label) {
            case 0:
                n9.g_2.V(result);
                channels = new ArrayList();
                showGroups = new ArrayList();
                label = 1;
                result = new HomeSectionsLoader(1).invoke(scope, this);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                // fall through
            case 1:
                n9.g_2.V(result);
                channels.addAll((List) result);
                label = 2;
                result = new HomeSectionsLoader(4).invoke(scope, this);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                // fall through
            case 2:
                n9.g_2.V(result);
                channels.addAll((List) result);
                label = 3;
                result = new HomeSectionsLoader(2).invoke(scope, this);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                // fall through
            case 3:
                n9.g_2.V(result);
                folders = (List) result;
                break;
            default:
                n9.g_2.V(result);
                addFolder(result);
        }
        while (index < folders.size()) {
            label = 4;
            Object loaded = new ChannelListLoader((WebFolder) folders.get(index)).load(this);
            if (loaded == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return loaded;
            }
            addFolder(loaded);
        }
        return new Catalog(channels, showGroups);
    }

    private void addFolder(Object loaded) {
        Pair pair = (Pair) loaded;
        channels.addAll((List) pair.getFirst());
        showGroups.addAll((List) pair.getSecond());
        index++;
    }
}
