// Stand-in for android.support.v4.media.session.MediaSessionCompat.Callback (R8 name k_2): the real callback, with its transport calls handed to the short names.
package android.support.v4.media.session;

public class k_2 extends MediaSessionCompat.Callback {
    /** onPause */
    public void b() {}

    /** onPlay */
    public void c() {}

    /** onSkipToNext */
    public void d() {}

    /** onSkipToPrevious */
    public void e() {}

    /** onStop */
    public void f() {}

    @Override
    public void onPause() {
        b();
    }

    @Override
    public void onPlay() {
        c();
    }

    @Override
    public void onSkipToNext() {
        d();
    }

    @Override
    public void onSkipToPrevious() {
        e();
    }

    @Override
    public void onStop() {
        f();
    }
}
