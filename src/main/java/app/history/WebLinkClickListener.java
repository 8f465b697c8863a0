/*
 * Opens the agreement or privacy page from MineFragment in WebActivity. It first records in a
 * MyApplication flag which of the two pages was viewed, then starts WebActivity with the url under
 * the ScanResult extra.
 */
package app.history;

import android.content.Intent;
import android.view.View;

import com.example.framework.WebActivity;
import com.example.framework.manage.MyApplication;

import app.welcome.ButtonUtils;

public final class WebLinkClickListener implements View.OnClickListener {
    public final MineFragment fragment;
    /**
     * true for the agreement link and false for the privacy link, as chosen in
     * MineFragment.onCreateView.
     */
    public final boolean agreementPage;
    public final String url;

    public WebLinkClickListener(MineFragment fragment, boolean agreementPage, String url) {
        this.fragment = fragment;
        this.agreementPage = agreementPage;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ButtonUtils.disableTemporarily(view);
        // Depending on agreementPage, exactly one of the two global flags is set to true; neither flag
        // is ever reset here.
        if (this.agreementPage) {
            MyApplication.agreementViewed = true;
        } else {
            MyApplication.privacyViewed = true;
        }
        MineFragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra("ScanResult", this.url);
        // Each launch from this listener sets disable_browser_records to true.
        intent.putExtra("disable_browser_records", true);
        fragment.startActivity(intent);
    }
}
