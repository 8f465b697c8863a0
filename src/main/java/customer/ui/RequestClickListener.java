/*
 * Click handler for CustomerRequestActivity. Kind 0 closes the screen after settling a pending
 * server mode. Kind 1 opens AdCloseActivity, kind 2 shows the refund notice dialog, and any other
 * kind opens ProductHelpActivity. The dialog holds a GuardActivity.pendingCount increment until it
 * is dismissed. Its choice buttons pass control to RefundDialogClickListener.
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

import app.browser.ClickActionListener;
import app.welcome.ButtonUtils;
import app.welcome.GuardActivity;
import com.bcdjj.djllq.R;
import com.example.framework.manage.MyApplication;
import com.example.framework.mine.customer.AdCloseActivity;
import com.example.framework.mine.customer.CustomerRequestActivity;
import com.example.framework.mine.customer.ProductHelpActivity;

public final class RequestClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomerRequestActivity activity;

    public RequestClickListener(CustomerRequestActivity customerRequestActivity, int kind) {
        this.kind = kind;
        this.activity = customerRequestActivity;
    }

    @Override
    public void onClick(View view) {
        // noAdsMode holds the value 2 that case 0 stores when the saved code is -1.
        int noAdsMode = 2;
        CustomerRequestActivity customerRequestActivity = this.activity;
        switch (this.kind) {
            case 0: {
                ButtonUtils.disableTemporarily(view);
                // -2 means nothing is pending; -1 is stored as mode 2, any other code as itself,
                // then the code is reset so this runs once.
                int code = MyApplication.savedServerMode;
                if (code != -2) {
                    // Worked cases: a saved -1 gives startupMode 2, a saved 3 gives 3, and a saved
                    // -2 leaves startupMode untouched.
                    MyApplication.startupMode = code != -1 ? code : noAdsMode;
                    MyApplication.savedServerMode = -2;
                }
                // finish runs in every branch of case 0, whether or not a mode was pending.
                customerRequestActivity.finish();
                return;
            }
            case 1: {
                ButtonUtils.disableTemporarily(view);
                customerRequestActivity.startActivity(new Intent(customerRequestActivity, AdCloseActivity.class));
                return;
            }
            case 2: {
                ButtonUtils.disableTemporarily(view);
                Dialog dialog = new Dialog(customerRequestActivity);
                // The title feature is requested before setContentView because Android rejects it
                // afterward.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_refund_notice);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                // The increment comes before show so the count covers the whole time the dialog is
                // visible. DismissListener(0) takes it back on dismiss.
                GuardActivity.pendingCount.incrementAndGet();
                // The self-refund (0) and customer-service (1) buttons both close this dialog and
                // launch their screen through RefundDialogClickListener.
                dialog.findViewById(R.id.tv_refund_self).setOnClickListener(new RefundDialogClickListener(customerRequestActivity, dialog, 0));
                dialog.findViewById(R.id.tv_refund_customer).setOnClickListener(new RefundDialogClickListener(customerRequestActivity, dialog, 1));
                // The close button is handed the dialog through ClickActionListener with kind 3.
                dialog.findViewById(R.id.tv_refund_close).setOnClickListener(new ClickActionListener(3, dialog));
                dialog.setOnDismissListener(new DismissListener(0));
                try {
                    dialog.show();
                } catch (RuntimeException e) {
                    GuardActivity.decrementPending();
                    throw e;
                }
                // Styling happens after show: a transparent window background, the content behind
                // dimmed to 0.55, full width, and height fitted to the content.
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
                customerRequestActivity.startActivity(new Intent(customerRequestActivity, ProductHelpActivity.class));
                return;
            }
        }
    }
}
