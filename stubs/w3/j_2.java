// Stand-in for media3-ui PlayerControlView.PlaybackSpeedAdapter (R8 name w3.j_2): the adapter type with the fields read by IndexClickListener (kind 2, never built by the app).
package w3;

public abstract class j_2 extends z3.m0_2 {
    /** The owning control view. */
    public q_2 g;
    /** selectedIndex. */
    public int f;
    /** playbackSpeeds. */
    public float[] e;
}
