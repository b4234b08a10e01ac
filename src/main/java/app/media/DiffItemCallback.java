/*
 * Diff callback for list updates where the mode picks the item type: mode 0 compares Video items
 * and any other mode compares WatchProgress items. Method a decides whether the contents match
 * using full equals, and method b decides whether two entries are the same item, using the video
 * id or the channel's YouTube id.
 */
package app.media;

public final class DiffItemCallback extends z3.b_2 {
    public final int mode;

    public DiffItemCallback(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final boolean a(Object oldItem, Object newItem) {
        switch (mode) {
            case 0: {
                return ((Video) oldItem).equals((Video) newItem);
            }
            default: {
                return ((WatchProgress) oldItem).equals((WatchProgress) newItem);
            }
        }
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        switch (mode) {
            case 0: {
                return e8.i.a(((Video) oldItem).id, ((Video) newItem).id);
            }
            default: {
                return e8.i.a(((WatchProgress) oldItem).channel.getYoutubeId(), ((WatchProgress) newItem).channel.getYoutubeId());
            }
        }
    }
}
