/*
 * Shows a fixed alert over a welcome screen reached through an ad callback dispatcher, then pauses
 * that screen's countdown.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.ui.WelcomeLogoActivity;

import app.callback.ActivityRef;
import holder.ContextHolder;
import ad.callback.AdCallbackDispatcher;

public final class NetworkErrorRetryDialog implements Runnable {
    public final AdCallbackDispatcher holder;

    public NetworkErrorRetryDialog(AdCallbackDispatcher holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The dispatcher's target must be a ContextHolder whose ref is an ActivityRef; either cast
        // fails with ClassCastException otherwise.
        ContextHolder contextHolder = (ContextHolder) this.holder.target;
        WelcomeLogoActivity activity = ((ActivityRef) contextHolder.ref).activity;
        // This is a non-cancellable alert whose single button goes to DialogButtonListener with
        // code 8.
        new AlertDialog.Builder(activity)
                .setTitle("\u7f51\u7edc\u5f02\u5e38")
                .setMessage("\u4e3a\u4e86\u6b63\u5e38\u4f7f\u7528\u5e94\u7528\u529f\u80fd\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u65b0\u6253\u5f00\u8f6f\u4ef6\u3002")
                .setPositiveButton("\u786e\u5b9a",
                        new DialogButtonListener(this, 8))
                .setCancelable(false)
                .create()
                .show();
        // The activity is read again from the holder after the dialog is shown, so whichever
        // activity the ref holds at that point is the one paused.
        activity = ((ActivityRef) contextHolder.ref).activity;
        activity.progressTracker.pause();
    }
}
