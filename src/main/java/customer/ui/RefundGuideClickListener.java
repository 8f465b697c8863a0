/*
 * Click handler for RefundGuideActivity. Kind 0 closes the screen, and any other kind opens
 * ManualServiceActivity. Both branches first pass the view to ButtonUtils.disableTemporarily.
 */
package customer.ui;

import android.content.Intent;
import android.view.View;

import app.welcome.ButtonUtils;
import com.example.framework.mine.customer.ManualServiceActivity;
import com.example.framework.mine.customer.RefundGuideActivity;

public final class RefundGuideClickListener implements View.OnClickListener {
    public final int kind;
    public final RefundGuideActivity activity;

    public RefundGuideClickListener(RefundGuideActivity refundGuideActivity, int kind) {
        this.kind = kind;
        this.activity = refundGuideActivity;
    }

    @Override
    public void onClick(View view) {
        RefundGuideActivity refundGuideActivity = this.activity;
        switch (this.kind) {
            case 0: {
                ButtonUtils.disableTemporarily(view);
                refundGuideActivity.finish();
                return;
            }
            default: {
                ButtonUtils.disableTemporarily(view);
                refundGuideActivity.startActivity(new Intent(refundGuideActivity, ManualServiceActivity.class));
                return;
            }
        }
    }
}
