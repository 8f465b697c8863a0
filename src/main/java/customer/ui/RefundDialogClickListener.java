/*
 * Click handler for the buttons of the refund notice dialog. Both kinds push
 * GuardActivity.suppressUntil 1.5 seconds ahead, close the dialog and then open the next screen.
 * Kind 0 opens SelfRefundActivity, and any other kind opens ManualServiceActivity.
 */
package customer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.welcome.ButtonUtils;
import app.welcome.GuardActivity;
import com.example.framework.mine.customer.CustomerRequestActivity;
import com.example.framework.mine.customer.ManualServiceActivity;
import com.example.framework.mine.customer.SelfRefundActivity;

public final class RefundDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomerRequestActivity activity;
    public final Dialog dialog;

    public RefundDialogClickListener(CustomerRequestActivity customerRequestActivity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = customerRequestActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Context context = this.activity;
                ButtonUtils.disableTemporarily(view);
                // The timestamp is set before dismiss, so it is already in place when the dismiss
                // listener runs and the new screen starts. At 10,000 ms the value becomes 11,500
                // ms.
                GuardActivity.suppressUntil = System.currentTimeMillis() + 1500L;
                this.dialog.dismiss();
                // The activity, not the dialog, starts the new screen, so the launch still works
                // after the dialog is gone.
                context.startActivity(new Intent(context, SelfRefundActivity.class));
                return;
            }
            default: {
                Context context = this.activity;
                ButtonUtils.disableTemporarily(view);
                GuardActivity.suppressUntil = System.currentTimeMillis() + 1500L;
                this.dialog.dismiss();
                context.startActivity(new Intent(context, ManualServiceActivity.class));
                return;
            }
        }
    }
}
