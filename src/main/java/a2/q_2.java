// View binding (R8 name a2.q_2) shared by item_stat_card and dialog_adult_pin; holds the fields for all its names.
package a2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public class q_2 {
    // item_stat_card: the card (root), its label and its value.
    public MaterialCardView l_3;
    public TextView m;
    public TextView n;
    public MaterialCardView card;

    // dialog_adult_pin: AdultActivity fills these after new ItemBinding(0); input is the name
    // DialogShowListener2 reads for the PIN field.
    public View btnConfirmAdult;
    public TextView etAdultPin;
    public TextInputLayout tilAdultPin;
    public TextView input;

    public q_2(MaterialCardView card, TextView label, TextView value) {
        this.l_3 = card;
        this.m = label;
        this.n = value;
        this.card = card;
    }

    public q_2(int kind) {
    }
}
