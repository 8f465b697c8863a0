package app.welcome;

import android.content.Intent;

import com.example.framework.ui.WelcomeLogoActivity;

/**
 * Deferred action on a GuardActivity and its window.
 */
public final class DelayedWindowAction implements Runnable {
    /**
     * Codes: 0 clears focusLost, 1 and default clear flag 8192, 3 and 4 set it, 2 relaunches the
     * welcome screen.
     */
    public final int action;
    public final GuardActivity target;

    public DelayedWindowAction(GuardActivity ga, int action) {
        super();
        this.action = action;
        this.target = ga;
    }

    @Override
    public final void run() {
        GuardActivity ga = this.target;
        switch (this.action) {
            case 0:
                ga.focusLost = false;
                break;
            case 1:
                ga.getWindow().clearFlags(8192);
                break;
            case 2:
                // Skips the relaunch when blocked or when the activity is already going away, so a
                // dying activity starts no new task.
                if (GuardActivity.isLaunchBlocked() || ga.isFinishing() || ga.isDestroyed()) {
                    return;
                }
                GuardActivity.resetState();
                Intent intent = new Intent(ga, WelcomeLogoActivity.class);
                // Together these flags start the welcome screen in a fresh task, dropping the old
                // back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ga.startActivity(intent);
                // Finishes every activity in this task's affinity so none stay behind the new
                // screen.
                ga.finishAffinity();
                break;
            case 3:
                ga.getWindow().setFlags(8192, 8192);
                break;
            case 4:
                ga.getWindow().setFlags(8192, 8192);
                break;
            default:
                ga.getWindow().clearFlags(8192);
                break;
        }
    }
}
