/*
 * Maps ContentType ordinals to switch case numbers: SERIES gives 1, SHORT gives 2, and every other
 * constant keeps the array default of 0. Each entry sits in its own try so that a constant missing
 * at runtime leaves only that entry at 0 instead of breaking the whole table.
 */
package app.media;

import com.raltetix.myempty.createapk.ContentType;

public abstract class ContentTypeOrdinals {
    public static final int[] $SwitchMap$com$raltetix$myempty$createapk$ContentType;

    static {
        int[] ordinals = new int[ContentType.values().length];
        try {
            ordinals[ContentType.SERIES.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[ContentType.SHORT.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$raltetix$myempty$createapk$ContentType = ordinals;
    }
}
