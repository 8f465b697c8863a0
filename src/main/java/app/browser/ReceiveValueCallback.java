/*
 * Ignores the received value and posts a kind 0 UiTask to the activity's UI thread, which clears
 * web data and reloads initialUrl if the activity is still alive.
 */
package app.browser;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.example.framework.WebActivity;

public final class ReceiveValueCallback implements android.webkit.ValueCallback {
    public final WebActivity activity;

    public ReceiveValueCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        Activity activity = this.activity;
        activity.runOnUiThread(new UiTask(0, activity));
    }

}
