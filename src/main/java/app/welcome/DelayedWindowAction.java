/*
 * A posted Runnable that performs one deferred step on a GuardActivity, chosen by the integer code
 * given when it is built.
 */
package app.welcome;

import android.content.Intent;
import android.view.WindowManager;

import com.example.framework.ui.WelcomeLogoActivity;

/**
 * Deferred action on a GuardActivity and its window.
 */
public final class DelayedWindowAction implements Runnable {
    /**
     * Codes: 0 clears focusLost, 1 and default clear FLAG_SECURE, 3 and 4 set it, 2 relaunches the
     * welcome screen.
     */
    public final int action;
    public final GuardActivity target;

    public DelayedWindowAction(GuardActivity activity, int action) {
        super();
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void run() {
        GuardActivity activity = this.target;
        switch (this.action) {
            case 0:
                activity.focusLost = false;
                break;
            case 1:
                // FLAG_SECURE, while set, keeps the window out of screenshots and non-secure
                // displays; clearing it lifts that.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                break;
            case 2:
                // Does nothing if relaunch is blocked or the activity is finishing or destroyed,
                // so a late run cannot start the welcome screen from a dead activity.
                if (GuardActivity.isLaunchBlocked() || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // GuardActivity's static state is reset before the welcome screen starts again.
                GuardActivity.resetState();
                Intent intent = new Intent(activity, WelcomeLogoActivity.class);
                // NEW_TASK with CLEAR_TASK opens the welcome screen in a fresh task with the old
                // activities removed. finishAffinity then closes this activity and those below it
                // in its affinity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finishAffinity();
                break;
            case 3:
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                break;
            case 4:
                // Code 4 has the same effect as code 3.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                break;
            default:
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                break;
        }
    }
}
