// Stand-in for androidx.core.splashscreen.SplashScreen.Impl31 (R8 name m0.b_2): the app.secure.e Impl, whose w0() (install) already selects the API 31 path inside the real SplashScreen.
package m0;

import android.app.Activity;

public class b_2 extends app.secure.e {
    public b_2(Activity activity) {
        super(activity);
    }
}
