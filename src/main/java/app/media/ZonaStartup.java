/*
 * Gates an activity's startup on the reflective l7.ZonaGuard class and loads the catalog before
 * the home screen opens. gate() either defers to ZonaGuard.allow or shows a waiting screen and
 * runs the guard check on the shared IO thread, after which the activity is recreated and gate()
 * runs again. load() runs ZonaBoot.lists on the same IO thread and hands the lists to
 * ZonaStartup$2$1 on the UI thread. The weak loading set keeps one load per activity in flight.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ZonaStartup {
    /**
     * A single thread, so guard checks and catalog loads never overlap and run in submission
     * order.
     */
    static final ExecutorService IO = Executors.newSingleThreadExecutor();
    /**
     * Weak keys let a destroyed activity drop out, but the set itself is not thread-safe, so every
     * access synchronizes on it.
     */
    static final Set<Activity> loading = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    static Object invoke(Object target, String method, Object... args) throws Exception {
        return ZonaLists.call(target, method, args);
    }

    /**
     * Replaces the whole content view with a dark full-screen panel holding the icon (100x100 px),
     * the text and a spinner.
     */
    static void message(Activity activity, String text) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFF10131C);
        ImageView logo = new ImageView(activity);
        int iconId = activity.getResources().getIdentifier("zona_icon", "drawable", activity.getPackageName());
        logo.setImageResource(iconId);
        layout.addView(logo, new LinearLayout.LayoutParams(100, 100));
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(20.0f);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        layout.addView(view);
        layout.addView(new ProgressBar(activity));
        activity.setContentView(layout);
    }

    public static boolean gate(Activity activity) {
        try {
            Class<?> guardClass = Class.forName("app.media.ZonaGuard");
            Field stateField = guardClass.getDeclaredField("state");
            stateField.setAccessible(true);
            // A state of 0 means the guard has not decided yet; any other value passes the
            // decision to allow().
            if (stateField.getInt(null) != 0) {
                Method allowMethod = guardClass.getMethod("allow", Activity.class);
                return (Boolean) allowMethod.invoke(null, activity);
            }
            message(activity, "Preparando ZONATV…");
            // Returns false while the check runs; ZonaStartup$1 later recreates the activity so
            // this method is asked again.
            IO.execute(new ZonaStartup$1(activity));
            return false;
        } catch (Exception error) {
            Intent intent = new Intent().setClassName(activity, "app.media.ZonaBlockedActivity");
            activity.startActivity(intent);
            activity.finish();
            return false;
        }
    }

    public static void load(Activity activity) {
        synchronized (loading) {
            // A second load for an activity already loading is dropped; ZonaStartup$2$1 removes
            // the entry when it finishes.
            if (!loading.add(activity)) {
                return;
            }
        }
        IO.execute(new ZonaStartup$2(activity));
    }
}
