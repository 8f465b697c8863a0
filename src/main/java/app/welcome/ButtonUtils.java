package app.welcome;

import android.view.View;

/**
 * Guards buttons against a double tap.
 */
public final class ButtonUtils {
    /**
     * Disables the view and enables it again 500 ms later.
     */
    public static void disableTemporarily(View view) {
        view.setEnabled(false);
        // A second tap within 500 ms reaches a disabled view and is ignored.
        view.postDelayed(() -> view.setEnabled(true), 500L);
    }
}
