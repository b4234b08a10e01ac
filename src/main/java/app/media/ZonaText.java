/*
 * Rewrites every spelling of "mega tv" to "ZONATV" in plain strings and across a whole view tree.
 * The view version walks each view's content description, TextView text and hint, and recurses
 * into ViewGroup children.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.regex.Pattern;

public final class ZonaText {
    /**
     * Case-insensitive, with optional spaces and one optional hyphen: "MegaTV", "mega tv", "Mega -
     * TV" and "MEGA-TV" all match.
     */
    private static final Pattern MEGA = Pattern.compile("(?i)mega\\s*-?\\s*tv");

    public static String fix(String text) {
        if (text == null) {
            return null;
        }
        // Every match is replaced; for example "Mega-TV y MEGA TV" becomes "ZONATV y ZONATV".
        return MEGA.matcher(text).replaceAll("ZONATV");
    }

    /**
     * Values are rewritten only when the pattern is found, so views without a match are left
     * untouched; matched values go through toString, so any styling spans are lost.
     */
    public static void fix(View root) {
        if (root == null) {
            return;
        }
        try {
            CharSequence description = root.getContentDescription();
            if (description != null && MEGA.matcher(description).find()) {
                root.setContentDescription(fix(description.toString()));
            }
            if (root instanceof TextView) {
                TextView text = (TextView) root;
                CharSequence value = text.getText();
                if (value != null && MEGA.matcher(value).find()) {
                    text.setText(fix(value.toString()));
                }
                CharSequence hint = text.getHint();
                if (hint != null && MEGA.matcher(hint).find()) {
                    text.setHint(fix(hint.toString()));
                }
            }
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                // Each child is fixed through its own call, so one child throwing skips only its
                // own remaining work, not its siblings.
                for (int index = 0; index < group.getChildCount(); index++) {
                    fix(group.getChildAt(index));
                }
            }
        } catch (Throwable ignored) {}
    }
}
