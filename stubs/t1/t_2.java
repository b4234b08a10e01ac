// Stand-in for a media3 ExoPlayerImpl listener-event lambda (R8 name t1.t_2; kind 1 = onSkipSilenceEnabledChanged(value)). Dead branch of DeferredPlayerTask: holds its values only.
package t1;

public final class t_2 {
    public final int kind;
    public final boolean value;

    public t_2(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
