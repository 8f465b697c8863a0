/*
 * Dismiss listener that calls GuardActivity.decrementPending when a dialog closes. This balances
 * the pendingCount increment made when the dialog was opened, whichever kind it holds.
 */
package customer.ui;

import android.content.DialogInterface;

import app.welcome.GuardActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                GuardActivity.decrementPending();
                return;
            }
            default: {
                GuardActivity.decrementPending();
                return;
            }
        }
    }
}
