// Stand-in for com.google.firebase.FirebaseApp (firebase-common, not served): the initialized Firebase apps. The app
// never calls initializeApp and ships no Firebase configuration, so there are none.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private FirebaseApp() {
    }

    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }

    /** The default app; with none initialized this fails as the library does. */
    public static FirebaseApp getInstance() {
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                + "Make sure to call FirebaseApp.initializeApp(Context) first.");
    }
}
