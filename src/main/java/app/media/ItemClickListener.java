package app.media;

import java.util.List;
import java.util.Objects;

/** Maneja el click de un elemento y lo pasa al panel de la actividad. */
public final class ItemClickListener implements d8.l_2 {
    public final int kind;
    public final MainActivity activity;
    public final List items;
    public final String itemType;

    public ItemClickListener(MainActivity mainActivity, List list, String str, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.items = list;
        this.itemType = str;
    }

    @Override
    public final Object a(Object obj) {
        MediaItem mediaItem = (MediaItem) obj;
        ZonaTvPanel zonaTvPanel = activity.panel;
        List list = items;
        String str = itemType;
        Objects.requireNonNull(str);
        zonaTvPanel.handleItem(mediaItem, list, str);
        return q7.k_2.a;
    }
}
