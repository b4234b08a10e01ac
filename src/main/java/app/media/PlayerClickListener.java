/*
 * One click handler shared by many player controls: the action number chosen at construction
 * selects what a click does on the PlayerActivity. Actions range from picture-in-picture,
 * orientation flipping, channel switching and retry to a quality menu built from the player's
 * video tracks. Others open a fading channel or episode list, toggle a favorite, or request
 * background play, asking for the notification permission first on newer Android. Most branches
 * read or change the activity's shared state (channels, currentIndex, binding, player) and call
 * its methods, so binding must be set before clicks arrive or the binding checks throw.
 */
package app.media;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import binding.PlayerBinding;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.vpn.R;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * A value from 0 to 14 picks a case below; any other value runs the default background-play
     * branch.
     */
    public final int action;
    public final PlayerActivity player;

    public PlayerClickListener(PlayerActivity playerActivity, int action) {
        this.action = action;
        this.player = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PlayerActivity playerActivity = this.player;
        switch (action) {
            case 0:
                PlayerActivity.enterPip(playerActivity);
                break;
            case 1: {
                Channel channel = (Channel) r7.h.C0(playerActivity.currentIndex, playerActivity.channels);
                String trimmedId = null;
                if (channel != null) {
                    String youtubeId = channel.getYoutubeId();
                    if (youtubeId != null) {
                        trimmedId = l8.g_2.S0(youtubeId).toString();
                    }
                }
                // A missing channel or YouTube id leaves videoId empty, and the trimmed id is used
                // otherwise.
                String videoId = trimmedId != null ? trimmedId : "";
                if (l8.g_2.H0(videoId)) {
                    return;
                }
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    e8.i.h("binding");
                    throw null;
                }
                ImageButton youtubeButton = playerBinding.youtubeButton;
                // The button is disabled before DownloadDialogTask is launched, so taps made while
                // it stays disabled launch nothing.
                if (youtubeButton.isEnabled()) {
                    youtubeButton.setEnabled(false);
                    m8.y_2.p(androidx.lifecycle.n0_2.d(playerActivity), null, new DownloadDialogTask(youtubeButton, playerActivity, videoId, null), 3);
                    break;
                }
                break;
            }
            // Actions 2 and 3 do the same thing, so two controls can both close the YouTube
            // search.
            case 2:
                playerActivity.hideYoutubeSearch();
                break;
            case 3:
                playerActivity.hideYoutubeSearch();
                break;
            case 4:
                playerActivity.searchYoutube();
                break;
            case 5: {
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    e8.i.h("binding");
                    throw null;
                }
                // The error view is hidden, pending hide callbacks are dropped and
                // retryCount is reset to 0 before reloading, so the retry starts with a fresh
                // count.
                playerBinding.errorView.setVisibility(View.GONE);
                playerActivity.hideHandler.removeCallbacksAndMessages(null);
                playerActivity.retryCount = 0;
                playerActivity.loadCurrentChannel();
                break;
            }
            case 6:
                try {
                    // Toggles between portrait (1) and landscape (0); any other requested
                    // orientation, such as unspecified, becomes portrait, and exceptions are
                    // swallowed.
                    playerActivity.setRequestedOrientation(playerActivity.getRequestedOrientation() == 1 ? 0 : 1);
                    break;
                } catch (Throwable th) {
                    n9.g_2.r(th);
                    break;
                }
            case 7: {
                // With no player, the click does nothing and no quality menu is shown.
                t1.z_2 exoPlayer = playerActivity.player;
                if (exoPlayer != null) {
                    Iterable groups = exoPlayer.x().a;
                    e8.i.d(groups, "getGroups(...)");
                    ArrayList videoGroups = new ArrayList();
                    for (Object group : groups) {
                        // Track type 2 is video.
                        if (((l1.a1_2) group).b.c == 2) {
                            videoGroups.add(group);
                        }
                    }
                    // Every video group adds one choice per track with a positive height; tracks
                    // whose height is 0 or less are skipped.
                    ArrayList choices = new ArrayList();
                    Iterator groupIterator = videoGroups.iterator();
                    while (groupIterator.hasNext()) {
                        l1.a1_2 groupInfo = (l1.a1_2) groupIterator.next();
                        i8.a_2 trackIndices = f9.d_2.o0(0, groupInfo.a);
                        ArrayList groupChoices = new ArrayList();
                        Iterator indexIterator = trackIndices.iterator();
                        while (true) {
                            i8.b_2 intIterator = (i8.b_2) indexIterator;
                            if (!intIterator.n) {
                                break;
                            }
                            int trackIndex = intIterator.nextInt();
                            l1.v0_2 trackGroup = groupInfo.b;
                            int height = trackGroup.d[trackIndex].v;
                            QualityChoice choice;
                            if (height > 0) {
                                e8.i.d(trackGroup, "getMediaTrackGroup(...)");
                                choice = new QualityChoice(height, trackGroup, trackIndex);
                            } else {
                                choice = null;
                            }
                            if (choice != null) {
                                groupChoices.add(choice);
                            }
                        }
                        r7.n_2.w0(groupChoices, choices);
                    }
                    // Only the first choice for each height is kept. Example: heights 1080, 720,
                    // 720 and 480 from different groups give entries 1080, 720 and 480.
                    HashSet seenHeights = new HashSet();
                    ArrayList uniqueChoices = new ArrayList();
                    for (Object choice : choices) {
                        if (seenHeights.add(((QualityChoice) choice).height)) {
                            uniqueChoices.add(choice);
                        }
                    }
                    // The order of the menu entries comes from ItemComparator(4).
                    List sortedChoices = r7.h.J0(uniqueChoices, new ItemComparator(4));
                    // If no track had a usable height, no menu appears at all, not even the Auto
                    // entry.
                    if (!sortedChoices.isEmpty()) {
                        PlayerBinding playerBinding = playerActivity.binding;
                        if (playerBinding == null) {
                            e8.i.h("binding");
                            throw null;
                        }
                        PopupMenu popupMenu = new PopupMenu(playerActivity, playerBinding.qualityButton);
                        // The Auto entry is added first, above the per-height entries, which are
                        // labelled like 720p.
                        popupMenu.getMenu().add(playerActivity.getString(R.string.player_quality_auto)).setOnMenuItemClickListener(new PlayerMenuItemClick(playerActivity, exoPlayer));
                        Iterator choiceIterator = sortedChoices.iterator();
                        while (choiceIterator.hasNext()) {
                            QualityChoice qualityChoice = (QualityChoice) choiceIterator.next();
                            popupMenu.getMenu().add(qualityChoice.height + "p").setOnMenuItemClickListener(new TrackSelectionMenuListener(playerActivity, qualityChoice, exoPlayer));
                        }
                        popupMenu.show();
                        return;
                    }
                    return;
                }
                return;
            }
            case 8:
                // Moves one channel back; action 9 moves forward unless a YouTube playlist is at
                // its end.
                playerActivity.switchChannel(-1);
                break;
            case 9:
                // For a YouTube playlist whose currentIndex has reached the bound from r7.i.q0,
                // the current entry is reloaded through loadYoutubeStream instead of switching
                // forward; otherwise switchChannel(1) runs.
                if (playerActivity.isYoutubePlaylist() && playerActivity.currentIndex >= r7.i.q0(playerActivity.channels)) {
                    Channel channel = (Channel) r7.h.C0(playerActivity.currentIndex, playerActivity.channels);
                    if (channel != null) {
                        playerActivity.loadYoutubeStream(channel);
                        break;
                    }
                } else {
                    playerActivity.switchChannel(1);
                    break;
                }
                break;
            case 10:
                if (!playerActivity.channels.isEmpty()) {
                    boolean isPlaylist = playerActivity.isYoutubePlaylist();
                    // A playlist lists only entries after the current one, while other content
                    // lists everything from index 0. Example: with 5 entries and currentIndex 4,
                    // startIndex is 5, so the click returns without opening the panel.
                    int startIndex = isPlaylist ? playerActivity.currentIndex + 1 : 0;
                    if (isPlaylist && startIndex >= playerActivity.channels.size()) {
                        return;
                    }
                    // subList is a view backed by channels, not a copy, so the adapter works on
                    // the activity's list.
                    List remainingChannels = playerActivity.channels.subList(startIndex, playerActivity.channels.size());
                    boolean isSeries = false;
                    if (!isPlaylist) {
                        Channel channel = (Channel) r7.h.C0(playerActivity.currentIndex, playerActivity.channels);
                        // isSeries is only set outside playlists, from the current channel's type;
                        // it picks the panel title and is passed to the adapter.
                        if ((channel != null ? channel.getType() : null) == ContentType.SERIES) {
                            isSeries = true;
                        }
                    }
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    playerBinding.listTitle.setText(isPlaylist ? R.string.player_next_up : isSeries ? R.string.player_episode_list : R.string.player_channel_list);
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    playerBinding.channelList.setLayoutManager(new LinearLayoutManager(playerActivity, 1, false));
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    // currentIndex is passed only outside playlists, where the list starts at
                    // index 0 and so shares indices with channels; startIndex goes to
                    // PlayerSeekCallback.
                    playerBinding.channelList.setAdapter(new ChannelListAdapter(remainingChannels, !isPlaylist ? playerActivity.currentIndex : -1, isSeries, new PlayerSeekCallback(playerActivity, isPlaylist, startIndex)));
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    // The panel is shown at alpha 0 and then faded to full over
                    // 150 ms.
                    playerBinding.listPanel.setVisibility(View.VISIBLE);
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    playerBinding.listPanel.setAlpha(0.0f);
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    playerBinding.listPanel.animate().alpha(1.0f).setDuration(150L).start();
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    // Posting queues DeferredPlayerTask behind work already waiting on the UI
                    // thread, such as the layout for the new adapter.
                    playerBinding.channelList.post(new DeferredPlayerTask(isPlaylist, playerActivity));
                    break;
                }
                break;
            case 11: {
                Channel channel = (Channel) r7.h.C0(playerActivity.currentIndex, playerActivity.channels);
                // Favorites only apply to live channels that are not YouTube; clicks on other
                // content do nothing.
                if (channel != null && channel.getType() == ContentType.LIVE && !channel.isYoutube()) {
                    boolean added = ChannelHelper.toggleFavorite(playerActivity, channel);
                    playerActivity.updateFavoriteButton(channel);
                    // The toast text follows toggleFavorite's return value: true shows
                    // favorite_added and false shows favorite_removed; 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(playerActivity, playerActivity.getString(added ? R.string.favorite_added : R.string.favorite_removed), 0).show();
                    break;
                }
                break;
            }
            case 12:
                playerActivity.hideTopBar();
                break;
            case 13:
                playerActivity.finish();
                break;
            case 14:
                // Only YouTube playlists reveal the controls panel. It hides the top bar, fades in
                // over 150 ms like the list panel, and then gives the play button focus.
                if (playerActivity.isYoutubePlaylist()) {
                    playerActivity.hideTopBar();
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    playerBinding.controlsPanel.setVisibility(View.VISIBLE);
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    playerBinding.controlsPanel.setAlpha(0.0f);
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    playerBinding.controlsPanel.animate().alpha(1.0f).setDuration(150L).start();
                    playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    playerBinding.playButton.requestFocus();
                }
                break;
            default: {
                Integer skippedIndex = 0;
                // Background play only applies to a YouTube playlist with an active player;
                // otherwise the click does nothing.
                if (playerActivity.isYoutubePlaylist() && playerActivity.player != null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 33 and up, a nonzero n9.g_2.m result for the notification permission
                    // sets awaitingPermission and requests it; every other case calls
                    // moveToBackground directly.
                    if (sdkInt >= 33 && n9.g_2.m(playerActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        playerActivity.awaitingPermission = true;
                        String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                        HashSet skipped = new HashSet();
                        if (TextUtils.isEmpty(permissions[0])) {
                            String message = "Permission request for permissions "
                                    + Arrays.toString(permissions) + " must not contain null or empty values";
                            throw new IllegalArgumentException(message);
                        }
                        // The notification permission does not exist below API 33.
                        if (sdkInt < 33 && TextUtils.equals(permissions[0], "android.permission.POST_NOTIFICATIONS")) {
                            skipped.add(skippedIndex);
                        }
                        int skippedCount = skipped.size();
                        String[] remainingPermissions = skippedCount > 0 ? new String[1 - skippedCount] : permissions;
                        if (skippedCount > 0) {
                            if (skippedCount == 1) {
                                return;
                            }
                            if (!skipped.contains(skippedIndex)) {
                                remainingPermissions[0] = permissions[0];
                            }
                        }
                        playerActivity.requestPermissions(permissions, 7401);
                    } else {
                        playerActivity.moveToBackground();
                    }
                }
                return;
            }
        }
    }
}
