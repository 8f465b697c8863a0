/*
 * Shows a fixed alert over the welcome screen held by a WelcomeCallback, then pauses that screen's
 * countdown until the user acts.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.ui.WelcomeLogoActivity;

public final class VersionErrorDialog implements Runnable {
    public final WelcomeCallback callback;

    public VersionErrorDialog(WelcomeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        WelcomeLogoActivity activity = this.callback.activity;
        // The alert is non-cancellable; its one button, handled by DialogButtonListener with code
        // 2, is the only way to close it.
        new AlertDialog.Builder(activity)
                .setTitle("\u7248\u672c\u5f02\u5e38")
                .setMessage("\u8bf7\u5c1d\u8bd5\u524d\u5f80\u5e94\u7528\u5546\u5e97\u5347\u7ea7\u5e94\u7528\u7248\u672c\u540e\u91cd\u8bd5\uff01")
                .setPositiveButton("\u786e\u5b9a",
                        new DialogButtonListener(this, 2))
                .setCancelable(false)
                .create()
                .show();
        activity.progressTracker.pause();
    }
}
