package app.anim;

import android.animation.Animator;

import com.example.framework.ui.MotionlessWelcomeActivity;

/**
 * Kind 1: hands the launcher over to the welcome screen when its bar is full, unless the
 * animation was cancelled.
 */
public final class AnimatorEventListener implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;
    /**
     * Android calls onAnimationEnd after a cancel too, so this flag stops a cancelled bar from
     * opening the welcome screen.
     */
    public boolean cancelled;

    public AnimatorEventListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            ((MotionlessWelcomeActivity) target).goToWelcomeLogo();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
