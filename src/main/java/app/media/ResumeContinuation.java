/*
 * Suspension state for SessionManager.fetchChannel: h saves the resumed result, sets the sign bit
 * of label, and calls fetchChannel again with this same object.
 */
package app.media;

public final class ResumeContinuation extends w7.c_2 {
    public long J$0;
    public Object result;
    public int label;

    @Override
    public final Object h(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppState.Companion.fetchChannel(this);
    }

    public ResumeContinuation(u7.c_2 continuation) {
        super(continuation);
    }
}
