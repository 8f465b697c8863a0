/*
 * Back-press callback for CustomerRequestActivity that settles any pending server mode into
 * MyApplication.startupMode before finishing the screen.
 */
package customer.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.example.framework.manage.MyApplication;
import com.example.framework.mine.customer.CustomerRequestActivity;

public final class BackPressedHandler extends OnBackPressedCallback {

    public final CustomerRequestActivity activity;

    public BackPressedHandler(CustomerRequestActivity customerRequestActivity) {
        // Passing true registers the callback as enabled, so it handles back presses at once.
        super(true);
        this.activity = customerRequestActivity;
    }

    @Override
    public void handleOnBackPressed() {
        Activity activity = this.activity;
        int code = MyApplication.savedServerMode;
        // This uses the same mapping as the request screen's close button: -1 becomes 2, other
        // codes are copied, and the pending value resets to -2.
        if (code != -2) {
            MyApplication.startupMode = code == -1 ? 2 : code;
            MyApplication.savedServerMode = -2;
        }
        activity.finish();
    }
}
