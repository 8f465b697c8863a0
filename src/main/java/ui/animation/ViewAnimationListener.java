package ui.animation;

import android.animation.ValueAnimator;

import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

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
        }
    }

}
