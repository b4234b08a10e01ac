/*
 * Carries the result and label that MediaPipeline.runForContext is called again with when h runs.
 */
package app.media;

public final class SuspendCallState extends w7.c_2 {
    public final MediaPipeline owner;
    public Object result;
    public int label;

    public SuspendCallState(MediaPipeline mediaPipeline, w7.c_2 completion) {
        super(completion);
        this.owner = mediaPipeline;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets the top bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runForContext(null, null, null, null, this);
    }
}
