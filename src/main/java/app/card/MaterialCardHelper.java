/*
 * Builds and keeps in step the drawables behind a card view: a shaped background, a foreground
 * that is either a plain shape or a layer stack of ripple, shape and checked icon, and insets that
 * leave room for shadow and rounded corners. The constructor reads an optional corner radius and
 * motion settings, then gives one shape model to every shape drawable; updateShapeAppearance
 * repeats that whenever the shape changes. updateForeground, updateBackground and
 * updateContentPadding recompute what the card shows from its compat-padding and corner-overlap
 * flags. setChecked fades the checked icon, and its animator starts from the current progress.
 */
package app.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.media.session.r_2;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.raltetix.myempty.createapk.vpn.R;

import f9.l_2;

import m7.d_2;

import w3.f_2;

import z5.e;
import z5.j_2;
import z5.m_2;

public final class MaterialCardHelper {
    /**
     * Part of a rounded corner's radius that lies between its arc and the corner of its bounding
     * square: 1 - cos 45° is about 0.293, so a radius of 20 gives about 5.86.
     */
    public static final double COS45 = Math.cos(Math.toRadians(45.0));
    /**
     * Null above API 28 and an empty ColorDrawable otherwise; setCheckedIcon uses it when it is
     * given no icon.
     */
    public static final ColorDrawable TRANSPARENT_DRAWABLE = Build.VERSION.SDK_INT > 28 ? null : new ColorDrawable();
    public ValueAnimator checkAnimator;
    public final j_2 backgroundDrawable;
    public final j_2 cardBackground;
    public Drawable checkedIcon;
    public ColorStateList checkedIconTint;
    public final MaterialCardView cardView;
    public int checkedIconMargin;
    public int checkedIconSize;
    public final Rect contentPadding;
    public final TimeInterpolator checkedInterpolator;
    public final int checkedAnimationDuration;
    public final int uncheckAnimationDuration;
    public ColorStateList rippleColor;
    public RippleDrawable rippleDrawable;
    public LayerDrawable checkedLayer;
    public j_2 rippleShapeDrawable;
    public ColorStateList strokeColor;
    public m_2 shapeAppearanceModel;
    public boolean backgroundSet = false;
    /**
     * 0 means unchecked and 1 means checked; setChecked starts its animator from this value, and
     * sets it to the end value when it does not animate.
     */
    public float checkedAnimationProgress = 0;
    public boolean checkable;
    public int strokeWidth;
    public Drawable foregroundContent;
    /**
     * Only the Gravity.END and Gravity.BOTTOM bits are read, in updateLayerInsets, to pick the
     * icon's corner.
     */
    public int gravity;

    public MaterialCardHelper(MaterialCardView card, AttributeSet attrs) {
        contentPadding = new Rect();
        this.cardView = card;

        backgroundDrawable = new j_2();
        cardBackground = new j_2(card.getContext(), attrs, R.attr.materialCardViewStyle, R.style.Widget_MaterialComponents_CardView);

        cardBackground.l(card.getContext());
        cardBackground.r();

        // Builder taken from the background's current shape model; only its four corner fields e
        // to h are replaced below, and only when the attribute at index 3 is present.
        final d_2 builder = cardBackground.m.a.f();

        TypedArray a = card.getContext().obtainStyledAttributes(attrs, o.a_2.a, R.attr.materialCardViewStyle, R.style.CardView);
        if (a.hasValue(3)) {
            float cornerRadius = a.getDimension(3, 0);

            builder.e = new z5.a_2(cornerRadius);
            builder.f = new z5.a_2(cornerRadius);
            builder.g = new z5.a_2(cornerRadius);
            builder.h = new z5.a_2(cornerRadius);

        }

        // Runs before any ripple shape exists, so only the two background drawables receive the
        // model here; getOrCreateCheckedLayer later builds its ripple shape from the stored model.
        updateShapeAppearance(builder.a());

        // The third argument of each call is the fallback, so both durations default to 300 when
        // the theme lacks the attribute.
        checkedInterpolator = l_2.U(card.getContext(), R.attr.motionEasingLinearInterpolator, f5.a_2.a);
        checkedAnimationDuration = l_2.T(card.getContext(), R.attr.motionDurationShort2, 300);
        uncheckAnimationDuration = l_2.T(card.getContext(), R.attr.motionDurationShort1, 300);

        // Recycled only after the last read from the array.
        a.recycle();
    }

    // Largest padding needed by any of the four corners.
    public final float getCompatPaddingInset() {
        // Returns the largest per-corner compensation: the top-left corner is measured against
        // j(), and the other three use the cached array M when it exists, or else each corner size
        // resolved against g(). For a round corner of radius 20 and a corner of type e with radius
        // 20, the results are about 5.86 and 10, so 10 is returned.
        f_2 topLeft = shapeAppearanceModel.a;
        float paddingInset = getEdgeCompensation(topLeft, this.cardBackground.j());

        float[] arr = this.cardBackground.M;
        float radius = arr != null ? arr[0] : this.cardBackground.m.a.f.a(this.cardBackground.g());
        paddingInset = Math.max(paddingInset, getEdgeCompensation(shapeAppearanceModel.b, radius));

        f_2 bottomRight = shapeAppearanceModel.c;
        arr = this.cardBackground.M;
        radius = arr != null ? arr[1] : this.cardBackground.m.a.g.a(this.cardBackground.g());
        float bottomRightInset = getEdgeCompensation(bottomRight, radius);

        f_2 bottomLeft = shapeAppearanceModel.d;
        arr = this.cardBackground.M;
        radius = arr != null ? arr[2] : this.cardBackground.m.a.h.a(this.cardBackground.g());

        return Math.max(paddingInset, Math.max(bottomRightInset, getEdgeCompensation(bottomLeft, radius)));
    }

    /**
     * A corner of type z5.l_2 loses (1 - cos 45°) of its radius, a corner of type e loses half of
     * it, and any other type, null included, needs no compensation.
     */
    public static float getEdgeCompensation(f_2 edge, float radius) {
        if (edge instanceof z5.l_2) return (float) ((1 - COS45) * radius);
        else if (edge instanceof e) return radius / 2;

        return 0;
    }

    /**
     * Both parts are built once and then reused, so later changes to rippleColor or
     * shapeAppearanceModel reach only rippleShapeDrawable through updateShapeAppearance. The icon
     * is the last layer, so it draws on top, and layer index 2 gets an id so that setCheckedIcon
     * can swap it and updateLayerInsets can place it.
     */
    public final LayerDrawable getOrCreateCheckedLayer() {
        if (this.rippleDrawable == null) {
            this.rippleShapeDrawable = new j_2(shapeAppearanceModel);
            this.rippleDrawable = new RippleDrawable(rippleColor, null, rippleShapeDrawable);
        }
        if (this.checkedLayer == null) {
            RippleDrawable rippleDrawable = this.rippleDrawable;
            Drawable checkedIcon = this.checkedIcon;
            Drawable[] a = {rippleDrawable, backgroundDrawable, checkedIcon};
            this.checkedLayer = new LayerDrawable(a);
            this.checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }

        return this.checkedLayer;
    }

    /**
     * With compat padding, the vertical inset is 1.5 times the maximum elevation and the
     * horizontal inset 1 times it, plus the corner inset when shouldAddCornerPadding holds, both
     * rounded up. With elevation 4 and no corner padding this gives vertical 6 and horizontal 4;
     * without compat padding every inset is 0.
     */
    public final CardInsetDrawable wrapWithCompatPadding(Drawable drawable) {
        int horizontal = 0;
        int vertical = 0;

        MaterialCardView card = cardView;
        if (card.getUseCompatPadding()) {
            float paddingInset = (1.5f * card.getMaxCardElevation()) + (shouldAddCornerPadding() ? getCompatPaddingInset() : 0);
            vertical = (int) Math.ceil(paddingInset);
            paddingInset = card.getMaxCardElevation() + (shouldAddCornerPadding() ? getCompatPaddingInset() : 0);
            horizontal = (int) Math.ceil(paddingInset);
        }

        return new CardInsetDrawable(drawable, horizontal, vertical, horizontal, vertical);
    }

    // Positions the checked icon layer according to the icon gravity and layout direction.
    public final void updateLayerInsets(int width, int height) {
        if (this.checkedLayer != null) {
            int verticalPadding = 0;
            int horizontalPadding = 0;

            MaterialCardView card = cardView;
            if (card.getUseCompatPadding()) {
                verticalPadding = (int) Math.ceil(((card.getMaxCardElevation() * 1.5f) + (shouldAddCornerPadding() ? getCompatPaddingInset() : 0)) * 2);
                horizontalPadding = (int) Math.ceil((card.getMaxCardElevation() + (shouldAddCornerPadding() ? getCompatPaddingInset() : 0)) * 2);
            }

            int gravity = this.gravity;
            boolean isEnd = (gravity & Gravity.END) == Gravity.END;
            boolean isBottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;

            int leftInset = isEnd
                    ? width - checkedIconMargin - checkedIconSize - horizontalPadding
                    : checkedIconMargin;

            int bottomInset = isBottom
                    ? checkedIconMargin
                    : height - checkedIconMargin - checkedIconSize - verticalPadding;

            int rightInset = isEnd
                    ? checkedIconMargin
                    : width - checkedIconMargin - checkedIconSize - horizontalPadding;

            int topInset = isBottom
                    ? height - checkedIconMargin - checkedIconSize - verticalPadding
                    : checkedIconMargin;

            if (card.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                this.checkedLayer.setLayerInset(2, rightInset, topInset, leftInset, bottomInset);
            }
            else this.checkedLayer.setLayerInset(2, leftInset, topInset, rightInset, bottomInset);
        }
    }

    /**
     * Does nothing while there is no icon. An animated change cancels any running animator and
     * scales its duration by the distance still left: checking from progress 0.4 with a duration
     * of 300 takes 180 ms, and unchecking from 0.4 takes 0.4 times the uncheck duration.
     */
    public final void setChecked(boolean checked, boolean animate) {
        Drawable checkedIcon = this.checkedIcon;
        if (checkedIcon != null) {

            float end = checked ? 1 : 0;

            if (animate) {
                float fraction = checked ? 1 - checkedAnimationProgress : checkedAnimationProgress;

                if (this.checkAnimator != null) {
                    this.checkAnimator.cancel();
                    this.checkAnimator = null;
                }

                this.checkAnimator = ValueAnimator.ofFloat(checkedAnimationProgress, end);
                this.checkAnimator.addUpdateListener(new c6.j_2(this, 1));
                this.checkAnimator.setInterpolator(checkedInterpolator);
                this.checkAnimator.setDuration((long) ((checked ? checkedAnimationDuration : uncheckAnimationDuration) * fraction));
                this.checkAnimator.start();

                return;
            }

            // Without animation the icon jumps straight to fully opaque or fully transparent.
            checkedIcon.setAlpha(checked ? 255 : 0);
            checkedAnimationProgress = end;
        }
    }

    public final void setCheckedIcon(Drawable checkedIcon) {
        if (checkedIcon != null) {
            // Mutated so that the tint and alpha set here are not shared with other users of the
            // same drawable.
            checkedIcon = checkedIcon.mutate();
            this.checkedIcon = checkedIcon;
            this.checkedIcon.setTintList(this.checkedIconTint);
            // Sets the new icon's alpha and progress at once from the card's field u, without
            // animating.
            setChecked(cardView.u, false);
        }
        else this.checkedIcon = TRANSPARENT_DRAWABLE;

        LayerDrawable checkedLayer = this.checkedLayer;
        if (checkedLayer != null) {
            // Swaps the icon into an existing layer by its id; if the layer does not exist yet, it
            // will pick up this.checkedIcon when it is built.
            checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    public final void updateShapeAppearance(m_2 shapeAppearanceModel) {

        this.shapeAppearanceModel = shapeAppearanceModel;
        j_2 cardBackground = this.cardBackground;
        cardBackground.setShapeAppearanceModel(shapeAppearanceModel);

        cardBackground.H = !cardBackground.m();

        j_2 backgroundDrawable = this.backgroundDrawable;
        if (backgroundDrawable != null) {
            backgroundDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        j_2 rippleShapeDrawable = this.rippleShapeDrawable;
        if (rippleShapeDrawable != null) {
            rippleShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * True only when the card prevents corner overlap, cardBackground.m() holds and compat padding
     * is on.
     */
    public final boolean shouldAddCornerPadding() {
        MaterialCardView card = this.cardView;
        return card.getPreventCornerOverlap() && cardBackground.m() && card.getUseCompatPadding();
    }

    /**
     * When the card itself is not clickable, walks up through ancestors as long as each view
     * duplicates its parent's state. The first view that does not, or the topmost View reached,
     * decides the result.
     */
    public final boolean isClickableInHierarchy() {
        View parent = cardView;

        if (parent.isClickable()) return true;

        while (parent.isDuplicateParentStateEnabled() && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }

        return parent.isClickable();
    }

    /**
     * Clickable cards get the ripple and checked-icon layer, and others get the plain shape. The
     * card's foreground is touched only when that choice changes; an existing InsetDrawable has
     * its content replaced, so its insets are kept.
     */
    public final void updateForeground() {
        Drawable previousForegroundContent = foregroundContent;
        foregroundContent = isClickableInHierarchy() ? getOrCreateCheckedLayer() : backgroundDrawable;

        if (previousForegroundContent != foregroundContent) {
            MaterialCardView card = cardView;
            if (card.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) card.getForeground()).setDrawable(foregroundContent);
            } else {
                card.setForeground(wrapWithCompatPadding(foregroundContent));
            }
        }
    }

    /**
     * The corner compensation is added and the overlap of a rounded corner is taken away, then
     * truncated toward zero. With compat padding, overlap prevention and a card radius of 20,
     * about 5.86 is subtracted. The same value is added to every side of contentPadding and set on
     * the card's n.
     */
    public final void updateContentPadding() {
        MaterialCardView card = cardView;
        float cornerPadding = (card.getPreventCornerOverlap() && !cardBackground.m()) || shouldAddCornerPadding()
                ? getCompatPaddingInset()
                : 0;

        float overlapPadding = card.getPreventCornerOverlap() && card.getUseCompatPadding()
                ? (float) ((1 - COS45) * card.getCardViewRadius())
                : 0;

        int padding = (int) (cornerPadding - overlapPadding);

        card.n.set(padding + contentPadding.left,
                padding + contentPadding.top,
                padding + contentPadding.right,
                padding + contentPadding.bottom);

        r_2 delegate = card.p;

        CardView container = (CardView) delegate.n;
        // Without compat padding the delegate gets zero padding; otherwise it gets the values
        // p.b_2 computes from the content's maximum elevation and radius, rounded up, with equal
        // left and right values and equal top and bottom values.
        if (!container.getUseCompatPadding()) delegate.Q(0, 0, 0, 0);
        else {
            p.a_2 content = (p.a_2) delegate.m;
            float maxElevation = content.e;
            float radius = content.a;

            int hPadding = (int) Math.ceil(p.b_2.a(maxElevation, radius, container.getPreventCornerOverlap()));
            int vPadding = (int) Math.ceil(p.b_2.b(maxElevation, radius, container.getPreventCornerOverlap()));

            delegate.Q(hPadding, vPadding, hPadding, vPadding);
        }
    }

    /**
     * Leaves the background alone once backgroundSet is true, but always rewraps the foreground so
     * that its insets match the current elevation and corner settings.
     */
    public final void updateBackground() {
        if (!backgroundSet) {
            cardView.setBackgroundInternal(wrapWithCompatPadding(cardBackground));
        }

        cardView.setForeground(wrapWithCompatPadding(foregroundContent));
    }
}
