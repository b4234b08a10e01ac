/*
 * The player screen's video lookups (PlayerActivity.api): a search by text and the videos related
 * to one video id, both run on the calling thread through the extractor jobs with the player's
 * StreamResolver.
 */
package app.media;

import java.util.List;

public final class VideoApi {
    public final StreamResolver resolver;

    public VideoApi(StreamResolver resolver) {
        this.resolver = resolver;
    }

    public final List<Video> searchVideos(String query) {
        return (List<Video>) new MediaFetchJob(query, this.resolver, null, 1).execute(kotlin.Unit.INSTANCE);
    }

    public final List<Video> getRelatedVideos(String videoId) {
        return (List<Video>) new ApiRequestTask(videoId, this.resolver, null, 3).h(q7.k_2.a);
    }
}
