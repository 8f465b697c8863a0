package app.history;

import android.content.DialogInterface;

import com.example.framework.mine.FeedBackActivity;

/**
 * Clears the pending-pick flag whenever the dialog closes, whether an item was chosen or it was
 * cancelled.
 */
public final class FeedbackDismissListener implements DialogInterface.OnDismissListener {
    public final FeedBackActivity activity;

    public FeedbackDismissListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.pickingImage = false;
    }
}
