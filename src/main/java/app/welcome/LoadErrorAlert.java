/*
 * Shows a fixed alert over the welcome screen held by an ActivityRef, then pauses that screen's
 * countdown.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.ui.WelcomeLogoActivity;

import app.callback.ActivityRef;

public final class LoadErrorAlert implements Runnable {
    public final ActivityRef holder;

    public LoadErrorAlert(ActivityRef holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        WelcomeLogoActivity activity = this.holder.activity;
        // The alert cannot be cancelled by back or outside taps, so only its one button closes it;
        // DialogButtonListener receives code 7.
        new AlertDialog.Builder(activity)
                .setTitle("\u52a0\u8f7d\u5f02\u5e38--2--")
                .setMessage("\u52a0\u8f7d\u5f02\u5e38\u8bf7\u7a0d\u540e\u518d\u8bd5")
                .setPositiveButton("\u786e\u5b9a",
                        new DialogButtonListener(this, 7))
                .setCancelable(false)
                .create()
                .show();
        // Pausing keeps the countdown from moving on while the alert is up.
        activity.progressTracker.pause();
    }
}
