/*
 * Click callback of the continue-watching rows of YoutubeListAdapter: receives the tapped
 * WatchProgress. Its own type keeps that adapter constructor apart from the video-row one.
 */
package app.media;

public interface ProgressClickCallback extends d8.l_2 {
}
