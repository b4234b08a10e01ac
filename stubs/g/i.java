// Stand-in for androidx.appcompat.app.AppCompatActivity (R8 name g.i): a real AppCompatActivity; i() is getOnBackPressedDispatcher().
package g;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

public class i extends AppCompatActivity {
    // getOnBackPressedDispatcher
    public final BackDispatcher i() {
        return new BackDispatcher(getOnBackPressedDispatcher());
    }

    /** The real OnBackPressedDispatcher under its R8 method name: a(owner, callback) = addCallback. */
    public static final class BackDispatcher {
        private final OnBackPressedDispatcher dispatcher;

        BackDispatcher(OnBackPressedDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public void a(LifecycleOwner owner, OnBackPressedCallback callback) {
            dispatcher.addCallback(owner, callback);
        }
    }
}
