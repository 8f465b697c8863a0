/*
 * Shows a fixed alert over the welcome screen held by an ActivityRef, then pauses that screen's
 * countdown while the alert is up.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.ui.WelcomeLogoActivity;

import app.callback.ActivityRef;

public final class UpgradingAlert implements Runnable {
    public final ActivityRef holder;

    public UpgradingAlert(ActivityRef holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        WelcomeLogoActivity activity = this.holder.activity;
        // The alert ignores back presses and outside taps. Its single button is routed to
        // DialogButtonListener with code 10, the code that identifies this alert among that
        // listener's callers.
        new AlertDialog.Builder(activity)
                .setTitle("\u8f6f\u4ef6\u5347\u7ea7\u4e2d.....")
                .setMessage("\u4e3a\u4e86\u7ed9\u60a8\u5e26\u6765\u66f4\u4f18\u7684\u4f7f\u7528\u4f53\u9a8c\uff0c\u6211\u4eec\u6b63\u5728\u5347\u7ea7\u670d\u52a1\uff0c\u8bf7\u60a8\u7a0d\u540e\u518d\u8bd5")
                .setPositiveButton("\u786e\u5b9a",
                        new DialogButtonListener(this, 10))
                .setCancelable(false)
                .create()
                .show();
        activity.progressTracker.pause();
    }
}
