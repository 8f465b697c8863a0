/*
 * Shows a fixed alert over the welcome screen held by an ActivityRef, then pauses that screen's
 * countdown so it waits behind the dialog.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.ui.WelcomeLogoActivity;

import app.callback.ActivityRef;

public final class NetworkErrorAlert implements Runnable {
    public final ActivityRef holder;

    public NetworkErrorAlert(ActivityRef holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        WelcomeLogoActivity activity = this.holder.activity;
        // Back and outside taps cannot dismiss it. Its one button goes to DialogButtonListener
        // with code 5, which tells this alert apart from the others sharing that listener.
        new AlertDialog.Builder(activity)
                .setTitle("\u7f51\u7edc\u5f02\u5e38")
                .setMessage("\u4e3a\u4e86\u6b63\u5e38\u4f7f\u7528\u5e94\u7528\u529f\u80fd\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u65b0\u6253\u5f00\u8f6f\u4ef6\u3002")
                .setPositiveButton("\u786e\u5b9a",
                        new DialogButtonListener(this, 5))
                .setCancelable(false)
                .create()
                .show();
        activity.progressTracker.pause();
    }
}
