/*
 * Holds resume state for RemoteConfig.fetchWebConfig. h stores the delivered result, sets the top
 * bit of label, and passes itself back into that method.
 */
package app.media;

public final class ContinuationWrapper extends w7.c_2 {
    public final RemoteConfig source;
    public Object result;
    public int label;
    public u8.a_2 context;

    public ContinuationWrapper(RemoteConfig remoteConfig, w7.c_2 completion) {
        super(completion);
        this.source = remoteConfig;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchWebConfig(this);
    }
}
