/*
 * Shows a fixed alert over the welcome screen held by a WelcomeCallback, then pauses that screen's
 * countdown while the alert is up.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.ui.WelcomeLogoActivity;

public final class UpgradingDialog implements Runnable {
    public final WelcomeCallback callback;

    public UpgradingDialog(WelcomeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        WelcomeLogoActivity activity = this.callback.activity;
        // The alert cannot be cancelled, so its one button is the only exit. That button goes to
        // DialogButtonListener with code 4, which marks this dialog among the listener's several
        // callers.
        new AlertDialog.Builder(activity)
                .setTitle("\u8f6f\u4ef6\u5347\u7ea7\u4e2d...")
                .setMessage("\u4e3a\u4e86\u7ed9\u60a8\u5e26\u6765\u66f4\u4f18\u7684\u4f7f\u7528\u4f53\u9a8c\uff0c\u6211\u4eec\u6b63\u5728\u5347\u7ea7\u670d\u52a1\uff0c\u8bf7\u60a8\u7a0d\u540e\u518d\u8bd5")
                .setPositiveButton("\u786e\u5b9a",
                        new DialogButtonListener(this, 4))
                .setCancelable(false)
                .create()
                .show();
        activity.progressTracker.pause();
    }
}
