/*
 * Shows a fixed alert over the given welcome screen, then pauses its countdown so the screen does
 * not proceed behind the dialog.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.ui.WelcomeLogoActivity;

public final class UnsupportedDeviceDialog implements Runnable {
    public final WelcomeLogoActivity activity;

    public UnsupportedDeviceDialog(WelcomeLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WelcomeLogoActivity activity = this.activity;
        // Non-cancellable, so the only way to close it is its one button, which
        // DialogButtonListener handles with code 11 to tell this alert from the others.
        new AlertDialog.Builder(activity)
                .setTitle("\u52a0\u8f7d\u5f02\u5e38")
                .setMessage("\u8be5\u8bbe\u5907\u6682\u4e0d\u652f\u6301\uff0c\u8bf7\u66f4\u6362\u8bbe\u5907\u540e\u4f7f\u7528")
                .setPositiveButton("\u786e\u5b9a",
                        new DialogButtonListener(this, 11))
                .setCancelable(false)
                .create()
                .show();
        activity.progressTracker.pause();
    }
}
