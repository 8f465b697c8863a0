/*
 * Runs one of several small UI jobs chosen by an integer kind, casting target to the type that
 * kind expects, such as WebActivity, HomeFragment or View. A target of the wrong type for its kind
 * throws ClassCastException. Kinds without a case (5 to 8, 11 and any other value) do nothing.
 * ReceiveValueCallback posts kind 0 through runOnUiThread.
 */
package app.browser;

import app.home.HomeFragment;

import app.welcome.MediaFileObserver;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.example.framework.WebActivity;
import com.example.framework.manage.MyApplication;
import com.example.framework.mine.customer.CustomerFormActivity;
import com.example.framework.ui.MotionlessWelcomeActivity;
import com.sdk.core.SdkHost;
import com.sdk.core.SdkRunner;

import task.PendingTask;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                WebActivity webActivity = (WebActivity) this.target;
                // A finishing or destroyed activity is left alone, so a late callback does not
                // reload a closing window.
                if (!webActivity.isFinishing() && !webActivity.isDestroyed()) {
                    webActivity.clearWebData();
                    webActivity.webView.loadUrl(webActivity.initialUrl);
                    return;
                }
                return;
            case 1:
                HomeFragment homeFragment = (HomeFragment) this.target;
                // Two fixed messages replace the text in the weather location and detail views.
                homeFragment.weatherLocationView.setText("\u5929\u6c14\u6682\u4e0d\u53ef\u7528");
                homeFragment.weatherDetailView.setText("\u8bf7\u70b9\u51fb\u91cd\u8bd5");
                return;
            case 2:
                CustomerFormActivity customerFormActivity = (CustomerFormActivity) this.target;
                // Scrolls vertically to the phone input's bottom coordinate, measured within its
                // parent.
                customerFormActivity.scrollView.smoothScrollTo(0, customerFormActivity.phoneInput.getBottom());
                return;
            case 3:
                MotionlessWelcomeActivity motionlessWelcomeActivity = (MotionlessWelcomeActivity) this.target;
                // Moves on only when not yet navigated and the ad is ready; otherwise welcomeTask
                // is posted again to re-check after 200 ms.
                if (!motionlessWelcomeActivity.navigated && MyApplication.adReady) {
                    motionlessWelcomeActivity.goToWelcomeLogo();
                    return;
                } else {
                    motionlessWelcomeActivity.handler.postDelayed(motionlessWelcomeActivity.welcomeTask, 200L);
                    return;
                }
            case 4:
                MediaFileObserver mediaFileObserver = (MediaFileObserver) this.target;
                try {
                    // The 800 ms sleep blocks whichever thread runs this task; an interrupt just
                    // ends the wait early.
                    Thread.sleep(800L);
                } catch (InterruptedException ignored) {
                }
                mediaFileObserver.detector.detect();
                return;
            case 9:
                ((PendingTask) this.target).callback.invoke();
                return;
            case 10:
                SdkRunner.execute((SdkHost) this.target);
                return;
            case 12:
                View view = (View) this.target;
                ((InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }

}
