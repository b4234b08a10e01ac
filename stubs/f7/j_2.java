// Stand-in for com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler (R8 name f7.j_2): the activated
// and the defaults cache, the listener call and the missing-value warning.
package f7;

import android.util.Log;

public class j_2 {
    public final c_2 c;
    public final c_2 d;

    public j_2(c_2 activated, c_2 defaults) {
        this.c = activated;
        this.d = defaults;
    }

    /** Tells the personalization listeners that key was read from container; none are registered in this build. */
    public void a(String key, e container) {
    }

    public static void b(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
