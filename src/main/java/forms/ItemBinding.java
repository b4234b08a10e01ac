// View binding of item_stat_card / dialog_adult_pin under the name forms.ItemBinding; the fields live in a2.q_2.
package forms;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public class ItemBinding extends a2.q_2 {
    public ItemBinding(MaterialCardView card, TextView label, TextView value) {
        super(card, label, value);
    }

    public ItemBinding(int kind) {
        super(kind);
    }
}
