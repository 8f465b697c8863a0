package ui.animation;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

import shape.CornerShapeDrawable;
import shape.CornerShapeState;

/**
 * Animator update listener dispatching on kind; target must match the type cast in that case.
 */
public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ViewAnimationListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                MiniLoadingView miniLoadingView = (MiniLoadingView) target;
                miniLoadingView.c = intValue;
                miniLoadingView.invalidate();
                return;
            case 1:
                // Animated value must be a Float here, as in the default case; case 0 expects an
                // Integer.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                CornerShapeDrawable drawable = ((BottomSheetBehavior) target).i;
                if (drawable != null) {
                    CornerShapeState state = drawable.state;
                    // Skips the redraw when the interpolation has not changed, avoiding needless
                    // invalidation each frame.
                    if (state.interpolation != floatValue) {
                        state.interpolation = floatValue;
                        // Marked dirty so the drawable rebuilds its shape before the next draw.
                        drawable.dirty = true;
                        drawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            default:
                ((TextInputLayout) target).x0.k(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }

}
