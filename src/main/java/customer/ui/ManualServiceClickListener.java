/*
 * Click handler for ManualServiceActivity. Kind 0 closes the screen, kind 1 shows the manual-phone
 * dialog, and any other kind opens CustomerFormActivity. The dialog branch keeps
 * GuardActivity.pendingCount in step: it goes up once per dialog and comes back down when that
 * dialog is dismissed.
 */
package customer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.home.ItemClickListener;
import app.welcome.ButtonUtils;
import app.welcome.GuardActivity;
import com.bcdjj.djllq.R;
import com.example.framework.mine.customer.CustomerFormActivity;
import com.example.framework.mine.customer.ManualServiceActivity;

public final class ManualServiceClickListener implements View.OnClickListener {
    public final int kind;
    public final ManualServiceActivity activity;

    public ManualServiceClickListener(ManualServiceActivity manualServiceActivity, int kind) {
        this.kind = kind;
        this.activity = manualServiceActivity;
    }

    @Override
    public void onClick(View view) {
        ManualServiceActivity manualServiceActivity = this.activity;
        switch (this.kind) {
            case 0: {
                ButtonUtils.disableTemporarily(view);
                manualServiceActivity.finish();
                return;
            }
            case 1: {
                ButtonUtils.disableTemporarily(view);
                Dialog dialog = new Dialog(manualServiceActivity);
                // The title feature must be requested before setContentView, or Android throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_manual_phone);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                // The count goes up before show, so it is already raised while the dialog is
                // visible.
                GuardActivity.pendingCount.incrementAndGet();
                dialog.findViewById(R.id.tv_submit).setOnClickListener(new ItemClickListener(4, manualServiceActivity, dialog));
                // DismissListener(1) decrements the count when the dialog closes, matching the
                // increment above.
                dialog.setOnDismissListener(new DismissListener(1));
                try {
                    dialog.show();
                } catch (RuntimeException e) {
                    GuardActivity.decrementPending();
                    throw e;
                }
                // Window styling is applied after show: a transparent background lets the layout
                // draw its own shape, the content behind is dimmed to 0.55, and the dialog spans
                // the full width with height fitting its content.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.dimAmount = 0.55f;
                    window.setAttributes(attributes);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                return;
            }
            default: {
                ButtonUtils.disableTemporarily(view);
                manualServiceActivity.startActivity(new Intent(manualServiceActivity, CustomerFormActivity.class));
                return;
            }
        }
    }
}
