package app.browser;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.welcome.DelayedWindowAction;
import app.welcome.GuardActivity;

/**
 * Pads a screen's root view by the system bars, and carries the screen-record state to the
 * detector's screen.
 */
public final class RecordStateListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public RecordStateListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    /**
     * Recording sets the secure flag on the detector's screen, and its end clears it.
     */
    public static void onRecordingChanged(boolean recording) {
        // With no detector or no host there is nothing to update.
        GuardActivity host = GuardActivity.detector != null ? GuardActivity.detector.host : null;
        if (host != null) {
            // The window is changed on the host's UI thread; 3 is passed when recording starts, 1
            // when it ends.
            host.runOnUiThread(new DelayedWindowAction(host, recording ? 3 : 1));
        }
    }
}
