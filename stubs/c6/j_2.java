// Stand-in for the checked-icon fade lambda of Material's MaterialCardViewHelper (R8 name c6.j_2, kind 1): an AnimatorUpdateListener that sets the icon's alpha and the helper's progress.
package c6;

import android.animation.ValueAnimator;

import app.card.MaterialCardHelper;

public final class j_2 implements ValueAnimator.AnimatorUpdateListener {
    private final MaterialCardHelper helper;

    public j_2(MaterialCardHelper helper, int kind) {
        this.helper = helper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        helper.checkedIcon.setAlpha((int) (255 * progress));
        helper.checkedAnimationProgress = progress;
    }
}
