/*
 * Hosts a web chat page in a WebView, adding an optional phone number, feedback type and user id
 * from the intent and app state as query parameters. onCreate may start a background task, then
 * configures the WebView and its clients and loads the page. onActivityResult turns a file-picker
 * result into a Uri array for the pending file callback. onDestroy answers any callback still
 * pending with null and tears the WebView down. filePathCallback is shared by the last two and is
 * cleared after each delivery, so each request is answered only once.
 */
package com.example.framework.mine.customer;

import app.common.ActivityClickListener;

import api.ApiClient;

import service.CacheCleanTask;

import customer.ui.CustomerChromeClient;

import customer.ui.CustomerWebViewClient;

import app.welcome.GuardActivity;

import app.browser.RecordStateListener;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;
import com.example.framework.manage.MyApplication;

public class CustomerActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    public WebView webView;
    /**
     * Pending file-chooser callback, or null when nothing is waiting; it is answered and cleared
     * in onActivityResult or onDestroy.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The counter is decremented for every result, whatever the request code, before the
        // chooser check below.
        MyApplication.openPickers -= 1;
        // Result of the web page's file chooser
        if (requestCode == 12001) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                if (data.getData() != null || data.getClipData() != null) {
                    // A multi-select comes back as ClipData, which takes priority when both it and
                    // a single data Uri are present; picking three files yields a three-element
                    // array.
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++)
                            results[i] = clipData.getItemAt(i).getUri();
                    } else if (data.getData() != null) {
                        results = new Uri[]{data.getData()};
                    }
                }
            }
            // A cancelled or empty result still delivers null here, so the pending request never
            // stays unanswered.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_customer);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(7));
        findViewById(R.id.exit).setOnClickListener(new ActivityClickListener(4, this));
        ApiClient apiClient = ApiClient.instance;
        // Background task starts only when every listed flag holds and the client exists and is
        // available.
        if (apiClient != null && !apiClient.isUnavailable() && MyApplication.agreementViewed && MyApplication.privacyViewed && !MyApplication.advertLoaded)
            new Thread(new CacheCleanTask(DEFAULT_VALUE)).start();
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        // This is a static, process-wide setting, turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setWebViewClient(new CustomerWebViewClient());
        webView.setWebChromeClient(new CustomerChromeClient(this));
        WebView view = webView;
        String loadUrl = "https://ababa.soboten.com/chat/pc/v7/index.html?sysnum=YOUR_SOBOT_SYSNUM";
        String remark = getIntent().getStringExtra("feedback_type");
        String tel = getIntent().getStringExtra("phone");
        Uri.Builder builder = Uri.parse(loadUrl).buildUpon();
        // Each parameter is appended only when non-empty, so a missing phone extra leaves no tel
        // key in the URL at all.
        if (!TextUtils.isEmpty(tel)) {
            builder.appendQueryParameter("tel", tel);
        }
        if (!TextUtils.isEmpty(remark)) {
            builder.appendQueryParameter("remark", remark);
        }
        if (!TextUtils.isEmpty(MyApplication.uuid))
            builder.appendQueryParameter("partnerid", MyApplication.uuid);
        view.loadUrl(builder.build().toString());
    }

    @Override
    public final boolean isDefaultBehaviorEnabled() {
        return false;
    }

    @Override
    public final void onDestroy() {
        // Answering with null first means no chooser request is left waiting once the activity is
        // gone.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (webView != null) {
            // Loading is stopped and both clients are detached before destroy, so no client
            // callback reaches this activity during teardown; the field is then nulled.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
