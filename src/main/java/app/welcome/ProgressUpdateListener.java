package app.welcome;

import android.animation.ValueAnimator;

import com.example.framework.ui.MotionlessWelcomeActivity;

/**
 * Kind 0: moves the launcher's bar with the animator.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ProgressUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The target must be a MotionlessWelcomeActivity and the animated value an Integer, or a cast
     * throws.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((MotionlessWelcomeActivity) target).progressBar.setProgress((Integer) animation.getAnimatedValue());
    }
}
