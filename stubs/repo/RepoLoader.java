// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader (readable name repo.RepoLoader); emoji2 is not served.
package repo;

import callbacks.LoadCallback;

public interface RepoLoader {
    void load(LoadCallback callback);
}
