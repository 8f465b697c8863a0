/*
 * Watches a window's focus. When focus is lost while GuardActivity has a launch pending, it
 * schedules a LaunchTask for the activity.
 */
package app.welcome;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Window focus listener.
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final View view;
    public final Activity activity;

    public WindowFocusListener(Activity activity, View view) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        Activity activity = this.activity;
        // Focus gains, and losses with no pending launch, do nothing.
        if (!hasFocus && GuardActivity.pendingLaunch) {
            View view = this.view;
            LaunchTask launchTask = new LaunchTask(activity, 0);
            // The task is posted on the view to run 80 ms later rather than at once.
            view.postDelayed(launchTask, 80L);
        }
    }
}
