// Stand-in for androidx.media3.common.PlaybackException (R8 name l1.j0): the real exception, with errorCode also in field l.
package l1;

import androidx.media3.common.PlaybackException;

public class j0 extends PlaybackException {
    /** errorCode */
    public final int l;

    public j0(PlaybackException e) {
        super(e.getMessage(), e.getCause(), e.errorCode, e.extras);
        this.l = e.errorCode;
    }
}
