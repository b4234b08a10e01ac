// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback (readable name callbacks.LoadCallback); emoji2 is not served.
package callbacks;

public abstract class LoadCallback {
    public abstract void onFailed(Throwable throwable);
}
