// View binding of item_poster under the name MediaCardViewHolder reads; ItemPosterBinding extends it.
package cards;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds the card, poster image, title, badge and retry button of one poster view; each field is
 * final and set only by the constructor, so a binding never points at other views later.
 */
public class CardBinding {
    public final CardView card;
    public final ImageView ivPoster;
    public final TextView tvPosterTitle;
    public final TextView tvBadge;
    public final ImageButton retryPosterButton;

    public CardBinding(CardView card, ImageView ivPoster, TextView tvPosterTitle, TextView tvBadge, ImageButton retryPosterButton) {
        this.card = card;
        this.ivPoster = ivPoster;
        this.tvPosterTitle = tvPosterTitle;
        this.tvBadge = tvBadge;
        this.retryPosterButton = retryPosterButton;
    }
}
