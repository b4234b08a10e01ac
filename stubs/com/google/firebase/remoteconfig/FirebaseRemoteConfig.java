// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served): the Remote Config
// of the default Firebase app; its values and getter live in e7.d_2 (its R8 name).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;

public class FirebaseRemoteConfig extends e7.d_2 {
    private static FirebaseRemoteConfig instance;

    /** Nothing was fetched and activated, and no defaults were set: both caches are empty. */
    private FirebaseRemoteConfig() {
        super(new f7.c_2(null), new f7.c_2(null));
    }

    /** Fails with IllegalStateException while no default Firebase app is initialized, as the library does. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** No Remote Config backend is reachable from this build, so the fetch fails. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("Firebase Remote Config backend not available"));
    }
}
