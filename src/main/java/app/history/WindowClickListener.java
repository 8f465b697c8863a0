package app.history;

import android.content.Intent;
import android.view.View;

import com.example.framework.MainActivity;
import com.example.framework.WebActivity;
import com.example.framework.window.WindowActivity;

import app.incognito.IncognitoWindow;

/**
 * A window with a page reopens it in WebActivity; a new, still empty one opens the main screen.
 */
public final class WindowClickListener implements View.OnClickListener {
    /**
     * Whichever screen starts next gets the extras that depend on it.
     */
    public final WindowActivity activity;
    public final IncognitoWindow window;

    public WindowClickListener(WindowActivity activity, IncognitoWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        // A new window has "" as its url, and null counts the same, so either opens the main
        // screen.
        boolean empty = window.url == null || window.url.isEmpty();
        Intent intent = new Intent(activity, empty ? MainActivity.class : WebActivity.class);
        // Only a window with a page sends ScanResult.
        if (!empty) intent.putExtra("ScanResult", window.url);
        // Sent either way so that the opened screen keeps using this window.
        intent.putExtra("window_id", window.windowId);
        intent.putExtra("private_window", activity.privateWindow);
        activity.startActivity(intent);
    }
}
