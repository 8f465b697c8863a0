/*
 * One class fills two unrelated roles: as an insets listener it pads a screen for the system bars,
 * and as an Interpolator it evaluates an easing curve. For insets, kind picks the activity type
 * that target is cast to. Kinds 0 and 2 to 6 give that activity's top bar a top padding equal to
 * the system-bar top inset, and give the view its left, right and bottom insets. Any other kind, 1
 * included, falls through to code that treats target as a WelcomeLogoActivity. The interpolator
 * path ignores kind and needs target to be a String.
 */
package app.browser;

import android.graphics.Rect;
import android.view.View;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bcdjj.djllq.R;
import com.example.framework.MainActivity;
import com.example.framework.mine.customer.AdCloseActivity;
import com.example.framework.mine.customer.CustomerFormActivity;
import com.example.framework.mine.customer.CustomerRequestActivity;
import com.example.framework.mine.customer.ManualServiceActivity;
import com.example.framework.mine.customer.ProductHelpActivity;
import com.example.framework.ui.WelcomeLogoActivity;

public final class MultiCaseCallback implements OnApplyWindowInsetsListener, Interpolator {
    /**
     * Chooses the insets branch; getInterpolation does not read it.
     */
    public final int kind;
    /**
     * An activity for the insets cases, or an easing description string for interpolation.
     */
    public final Object target;

    public MultiCaseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                activity.topBar.setPadding(0, insets.top, 0, 0);
                // The view's top padding stays 0 because the top bar takes the top inset: insets
                // of (0, 72, 0, 48) give the bar a top padding of 72 and the view a bottom padding
                // of 48.
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            }
            case 2: {
                AdCloseActivity activity = (AdCloseActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                activity.topBar.setPadding(0, insets.top, 0, 0);
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            }
            case 3: {
                CustomerFormActivity activity = (CustomerFormActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // IME insets let this form's content sit above the soft keyboard.
                Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
                activity.topBar.setPadding(0, insets.top, 0, 0);
                activity.findViewById(R.id.tv_id).setPadding(0, insets.top, 0, 0);
                // Bottom padding is the larger of the system-bar and keyboard insets: 48 with the
                // keyboard hidden, or 800 when an 800-pixel keyboard is open.
                view.setPadding(insets.left, 0, insets.right, Math.max(insets.bottom, imeInsets.bottom));
                return windowInsets;
            }
            case 4: {
                CustomerRequestActivity activity = (CustomerRequestActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                activity.topBar.setPadding(0, insets.top, 0, 0);
                activity.findViewById(R.id.tv_id).setPadding(0, insets.top, 0, 0);
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            }
            case 5: {
                ManualServiceActivity activity = (ManualServiceActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                activity.topBar.setPadding(0, insets.top, 0, 0);
                activity.findViewById(R.id.tv_id).setPadding(0, insets.top, 0, 0);
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            }
            case 6: {
                ProductHelpActivity activity = (ProductHelpActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                activity.topBar.setPadding(0, insets.top, 0, 0);
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            }
        }
        // Without a system bar inset, fall back to the status bar height resource
        int top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        if (top == 0) {
            try {
                int resId = ((WelcomeLogoActivity) target).getResources().getIdentifier("status_bar_height", "dimen", "android");
                int dimensionPixelSize = resId > 0 ? ((WelcomeLogoActivity) target).getResources().getDimensionPixelSize(resId) : 0;
                top = dimensionPixelSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (top == 0) {
                Rect rect = new Rect();
                ((WelcomeLogoActivity) target).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            }
        }
        // Every path returns the incoming insets unchanged rather than consumed, so child views
        // still receive them.
        return windowInsets;
    }

    @Override
    public float getInterpolation(float input) {
        // target is cast to String here, so this path throws ClassCastException when target is an
        // activity.
        return (float) Easing.getInterpolator((String) target).get(input);
    }
}
