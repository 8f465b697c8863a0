package app.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * The welcome screen's plain loading dialog.
 */
public final class LoadingDialog extends Dialog {
    /**
     * These are shared static slots. This class never sets or clears them.
     */
    public static LoadingDialog instance;
    public static Activity hostActivity;

    public LoadingDialog(Context context) {
        super(context);
    }
}
