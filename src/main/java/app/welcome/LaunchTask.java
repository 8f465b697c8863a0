package app.welcome;

import android.app.Activity;

/**
 * Kind 0: relaunches the welcome screen from a screen that lost focus while a launch is pending.
 */
public final class LaunchTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public LaunchTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The checks happen at run time because the screen may have started finishing, or the
        // pending launch may have been taken, since this was posted.
        if (activity instanceof GuardActivity && !activity.isFinishing() && GuardActivity.pendingLaunch) {
            ((GuardActivity) activity).launchWelcomeIfIdle();
        }
    }
}
