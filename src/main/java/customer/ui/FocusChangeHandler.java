/*
 * Focus listener whose work depends on kind. For kind 0 with a CustomerFormActivity target,
 * gaining focus posts a UiTask (kind 2) to the form's scroll view. Losing focus and all other
 * kinds do nothing.
 */
package customer.ui;

import android.view.View;

import app.browser.UiTask;
import com.example.framework.mine.customer.CustomerFormActivity;

import java.util.regex.Pattern;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CustomerFormActivity customerFormActivity = (CustomerFormActivity) target;
                if (hasFocus) {
                    // post queues the task on the scroll view, so it runs after the current focus
                    // change finishes.
                    customerFormActivity.scrollView.post(new UiTask(2, customerFormActivity));
                    return;
                } else {
                    Pattern pattern = CustomerFormActivity.PHONE_PATTERN;
                    return;
                }
        }
    }
}
