/*
 * Handles the three kinds of clicks on the agreement dialog, chosen by the action value fixed at
 * construction. Action 0 reacts to a tapped link in the dialog's message text and opens the
 * privacy policy or user agreement page in WebActivity. Action 1 records consent and starts the
 * welcome screen's startup sequence. Any other value closes the dialog and finishes the activity.
 */
package app.welcome;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.View;

import com.example.framework.WebActivity;
import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;
import com.umeng.commonsdk.UMConfigure;

import ads.AdEventHandler;

public final class AgreementClickListener implements View.OnClickListener {
    public final int action;
    public final AgreementDialog dialog;
    public final WelcomeLogoActivity activity;

    public AgreementClickListener(WelcomeLogoActivity activity, AgreementDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Defaults to action 0, the link-tap handler.
     */
    public AgreementClickListener(AgreementDialog dialog, WelcomeLogoActivity activity) {
        this.action = 0;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intent intent;
                AgreementDialog agreementDialog = this.dialog;
                // Requires messageView's text to be Spannable. The link is the URLSpan covering
                // the current selection, and only the first such span is used.
                URLSpan[] spans = ((Spannable) agreementDialog.messageView.getText()).getSpans(agreementDialog.messageView.getSelectionStart(), agreementDialog.messageView.getSelectionEnd(), URLSpan.class);
                if (spans.length > 0) {
                    String url = spans[0].getURL();
                    // Only the two literal URLs "privacy_policy" and "user_agreement" do anything;
                    // each sets its viewed flag before opening the page. Any other URL, or no span
                    // at all, leaves the dialog as it is.
                    if (url.equals("privacy_policy")) {
                        MyApplication.privacyViewed = true;
                        WelcomeLogoActivity welcome = this.activity;
                        intent = new Intent(welcome, WebActivity.class);
                        intent.putExtra("ScanResult", MyApplication.privacyUrl);
                        welcome.startActivity(intent);
                        return;
                    } else if (url.equals("user_agreement")) {
                        MyApplication.agreementViewed = true;
                        intent = new Intent(this.activity, WebActivity.class);
                        intent.putExtra("ScanResult", MyApplication.agreementUrl);
                        this.activity.startActivity(intent);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 1:
                this.dialog.dismiss();
                // Consent is saved as isAgree before UMConfigure.init runs.
                AdEventHandler.prefs.edit().putBoolean("isAgree", true).apply();
                UMConfigure.init(this.activity, "YOUR_UMENG_APP_KEY", "oppo", 1, "");
                WelcomeLogoActivity activity = this.activity;
                // timeoutHandler must be assigned before the post below, which uses it. The
                // progress tracker gets a 6000 ms run, and StartupTask(activity, 4) is queued on
                // the main thread.
                activity.timeoutHandler = new Handler(Looper.getMainLooper());
                activity.progressTracker.start(6000);
                activity.timeoutHandler.post(new StartupTask(activity, 4));
                return;
            default:
                this.dialog.dismiss();
                this.activity.finish();
                return;
        }
    }
}
