// Stand-in for media3 AudioRendererEventListener.EventDispatcher (R8 name l2.a0_2): only its listener field is read (dead branch of DeferredPlayerTask).
package l2;

public class a0_2 {
    public t1.w_2 b;
}
