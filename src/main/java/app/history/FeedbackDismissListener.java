/*
 * Sets FeedBackActivity.pickingImage back to false whenever the attached dialog is dismissed,
 * whether by a button, the back key or a cancel.
 */
package app.history;

import android.content.DialogInterface;

import com.example.framework.mine.FeedBackActivity;

public final class FeedbackDismissListener implements DialogInterface.OnDismissListener {
    public final FeedBackActivity activity;

    public FeedbackDismissListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.activity.pickingImage = false;
    }
}
