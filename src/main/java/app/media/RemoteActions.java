/*
 * Static helpers around Android's RemoteAction: one builds an action from an icon, title,
 * description and PendingIntent, and warmUp does nothing.
 */
package app.media;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class RemoteActions {
    public static RemoteAction safeRemoteAction(Icon icon, String title, String contentDescription, PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }

    public static void warmUp() {
    }
}
