/*
 * Click handler for AdCloseActivity whose behavior is chosen by kind: kind 0 closes the screen,
 * kind 1 opens FeedBackActivity, and any other kind toggles the activity's switch.
 */
package customer.ui;

import android.content.Intent;
import android.view.View;

import app.welcome.ButtonUtils;
import com.example.framework.mine.FeedBackActivity;
import com.example.framework.mine.customer.AdCloseActivity;

public final class AdCloseClickListener implements View.OnClickListener {
    public final int kind;
    public final AdCloseActivity activity;

    public AdCloseClickListener(AdCloseActivity adCloseActivity, int kind) {
        this.kind = kind;
        this.activity = adCloseActivity;
    }

    @Override
    public void onClick(View view) {
        AdCloseActivity adCloseActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 hand the view to ButtonUtils.disableTemporarily before acting, but
                // the toggle branch does not.
                ButtonUtils.disableTemporarily(view);
                adCloseActivity.finish();
                return;
            }
            case 1: {
                ButtonUtils.disableTemporarily(view);
                adCloseActivity.startActivity(new Intent(adCloseActivity, FeedBackActivity.class));
                return;
            }
            default:
                // Reads the current selected state of switchLayout and passes its inverse, so each
                // click flips the switch; true is the second argument.
                adCloseActivity.setSwitchState(!adCloseActivity.switchLayout.isSelected(), true);
                return;
        }
    }
}
