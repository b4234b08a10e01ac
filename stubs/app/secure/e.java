// Stand-in for androidx.core.splashscreen.SplashScreen.Impl (R8 name app.secure.e): w0() = install(), handed to the real SplashScreen.installSplashScreen, which picks the right implementation itself.
package app.secure;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

public class e {
    private final Object activity;

    public e(Object activity) {
        this.activity = activity;
    }

    // install
    public void w0() {
        SplashScreen.installSplashScreen((Activity) activity);
    }
}
