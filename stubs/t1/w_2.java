// Stand-in for media3 ExoPlayerImpl.ComponentListener (R8 name t1.w_2): only its outer player field is read (dead branch of DeferredPlayerTask).
package t1;

public class w_2 {
    public z_2 l;
}
