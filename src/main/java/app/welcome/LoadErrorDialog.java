/*
 * Shows a fixed alert over the welcome screen held by a WelcomeCallback, then pauses that screen's
 * countdown.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.ui.WelcomeLogoActivity;

public final class LoadErrorDialog implements Runnable {
    public final WelcomeCallback callback;

    public LoadErrorDialog(WelcomeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        WelcomeLogoActivity activity = this.callback.activity;
        // The alert is non-cancellable, so its single button, routed to DialogButtonListener with
        // code 3, is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle("\u52a0\u8f7d\u5f02\u5e38--2--")
                .setMessage("\u52a0\u8f7d\u5f02\u5e38\u8bf7\u7a0d\u540e\u518d\u8bd5")
                .setPositiveButton("\u786e\u5b9a",
                        new DialogButtonListener(this, 3))
                .setCancelable(false)
                .create()
                .show();
        // Pausing stops the countdown from advancing behind the alert.
        activity.progressTracker.pause();
    }
}
