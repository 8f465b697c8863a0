/*
 * Click handler for SelfRefundActivity. Kind 0 closes the screen, kind 1 opens
 * ManualServiceActivity, and kinds 2, 3 and any higher value call openRefundGuide with 0, 1 and 2.
 */
package customer.ui;

import android.content.Intent;
import android.view.View;

import app.welcome.ButtonUtils;
import com.example.framework.mine.customer.ManualServiceActivity;
import com.example.framework.mine.customer.SelfRefundActivity;

public final class SelfRefundClickListener implements View.OnClickListener {
    public final int kind;
    public final SelfRefundActivity activity;

    public SelfRefundClickListener(SelfRefundActivity selfRefundActivity, int kind) {
        this.kind = kind;
        this.activity = selfRefundActivity;
    }

    @Override
    public void onClick(View view) {
        SelfRefundActivity selfRefundActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // Only kinds 0 and 1 pass the view to ButtonUtils.disableTemporarily. The
                // refund-guide branches call the activity directly.
                ButtonUtils.disableTemporarily(view);
                selfRefundActivity.finish();
                return;
            }
            case 1: {
                ButtonUtils.disableTemporarily(view);
                selfRefundActivity.startActivity(new Intent(selfRefundActivity, ManualServiceActivity.class));
                return;
            }
            case 2: {
                selfRefundActivity.openRefundGuide(0);
                return;
            }
            case 3: {
                selfRefundActivity.openRefundGuide(1);
                return;
            }
            default: {
                // Every kind above 3 lands here, so kind 4 and kind 9 both open guide 2.
                selfRefundActivity.openRefundGuide(2);
                return;
            }
        }
    }
}
