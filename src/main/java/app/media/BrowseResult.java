/*
 * One storage folder listing (RemoteBrowseCoroutine variant 0): its subfolders, its videos and the
 * folder's own cover, null when it has none.
 */
package app.media;

import java.util.List;

public final class BrowseResult {
    public final List<WebFolder> folders;
    public final List<WebVideo> videos;
    public final String folderCover;

    public BrowseResult(List folders, List videos, String folderCover) {
        this.folders = folders;
        this.videos = videos;
        this.folderCover = folderCover;
    }
}
