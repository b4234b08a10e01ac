// Stand-in for an R8-merged class (name r_2) with several roles: the item_home_header view binding (m root, n rvStats), DetailActivity's Coil ImageRequest.Listener (kind 16), a kotlin.text.MatchResult (D() = groupValues) and cardview's CardViewDelegate (m background, n CardView).
package android.support.v4.media.session;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.raltetix.myempty.createapk.DetailActivity;

public final class r_2 implements ImageRequest.Listener {
    public final Object m;
    public final int kind;
    public final Object n;

    public r_2(Object a, int kind, Object b) {
        this.m = a;
        this.kind = kind;
        this.n = b;
    }

    /** MatchResult.groupValues: the l8.d_2 list given as the third constructor argument. */
    public Object D() {
        return n;
    }

    /** CardViewDelegate.setShadowPadding: the CardView recomputes and applies its shadow padding itself. */
    public void Q(int left, int top, int right, int bottom) {
        CardView card = (CardView) n;
        card.setContentPadding(card.getContentPaddingLeft(), card.getContentPaddingTop(),
                card.getContentPaddingRight(), card.getContentPaddingBottom());
    }

    /** Binding of item_poster_more when built as r_2(root, kind, tvMoreCount). */
    public TextView getTvMoreCount() {
        return (TextView) n;
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        if (kind == 16) {
            DetailActivity activity = (DetailActivity) m;
            activity.binding.retryBackdropButton.setVisibility(View.GONE);
            activity.fetchSynopsis();
        }
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        if (kind == 16) {
            DetailActivity activity = (DetailActivity) m;
            activity.fetchSynopsis();
            activity.binding.retryBackdropButton.setVisibility(View.VISIBLE);
        }
    }
}
