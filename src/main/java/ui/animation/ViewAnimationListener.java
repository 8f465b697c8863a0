/*
 * Forwards animation frames to a target chosen by kind. Kind 0 copies the animator's current
 * Integer value into field c of a MiniLoadingView, then invalidates the view so it redraws with
 * that value. Other kinds do nothing.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ViewAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                // The cast requires an int-valued animator such as one from ValueAnimator.ofInt; a
                // float animator would throw ClassCastException.
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                MiniLoadingView miniLoadingView = (MiniLoadingView) target;
                miniLoadingView.c = value;
                miniLoadingView.invalidate();
                return;
        }
    }

}
