/*
 * One entry of the player's quality menu as the track-selection listener reads it: the video
 * track group and the index of the chosen track inside it. QualityChoice is this entry with its
 * height added.
 */
package app.media;

public class PlayerTrackSelector {
    public final l1.v0_2 trackGroup;
    public final int trackIndex;

    public PlayerTrackSelector(l1.v0_2 trackGroup, int trackIndex) {
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }
}
