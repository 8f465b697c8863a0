/*
 * Shows one browser window in a WebView. onCreate reads the URL, window id and the private and
 * no-records flags from the intent, configures the WebView and cookies, and calls loadUrl for
 * non-private windows. handleUrl decides navigation: http(s), javascript:, blob: and data: URLs
 * stay in the WebView, and other schemes go to other apps or the app store. On destroy, private
 * windows first wipe WebView data, then the current page is saved as a window record, in memory
 * for private windows and through IncognitoStore.save otherwise; updateWindowCount and
 * updateFavoriteButton read those stores for the toolbar.
 */
package com.example.framework;

import app.common.ActivityClickListener;

import app.browser.ActionClickListener;
import app.browser.BrowserWebViewClient;
import app.browser.DownloadStartListener;
import app.browser.ReceiveValueCallback;
import app.browser.RecordStateListener;

import api.ApiClient;
import service.CacheCleanTask;

import app.history.BrowserRecordsDb;

import app.incognito.IncognitoStore;
import app.incognito.IncognitoWindow;

import app.welcome.GuardActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;
import com.example.framework.manage.MyApplication;

import java.util.ArrayList;
import java.util.UUID;

public class WebActivity extends GuardActivity {

    public WebView webView;
    public TextView titleView;
    public TextView favoriteButton;
    public TextView windowCountButton;
    public String currentUrl;
    public String initialUrl;
    public String windowId;
    public boolean privateWindow;
    /**
     * When true, the favorite and window-count buttons are hidden and saveRecord stores nothing.
     */
    public boolean disableRecords;


    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_web);
        TextView idText = findViewById(R.id.tv_id);
        idText.setText(MyApplication.uuid);
        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new RecordStateListener(0));
        findViewById(R.id.exit).setOnClickListener(new ActivityClickListener(2, this));

        ApiClient apiClient = ApiClient.instance;
        // The cache-clean thread starts only if an ApiClient instance exists and is available,
        // both agreement and privacy have been viewed, and no advert is loaded yet; each onCreate
        // that meets these starts a new thread.
        if(apiClient!=null && !apiClient.isUnavailable() && MyApplication.agreementViewed && MyApplication.privacyViewed && !MyApplication.advertLoaded)new Thread(new CacheCleanTask(0)).start();

        webView = findViewById(R.id.webView);
        titleView = findViewById(R.id.tv_web_title);
        favoriteButton = findViewById(R.id.button_favorite);
        windowCountButton = findViewById(R.id.button_window_count);
        privateWindow = getIntent().getBooleanExtra("private_window", false);
        disableRecords = getIntent().getBooleanExtra("disable_browser_records", false);
        windowId = getIntent().getStringExtra("window_id");
        // A missing id gets a fresh random UUID, so the window saves under its own record key.
        if (windowId == null || windowId.isEmpty()) windowId = UUID.randomUUID().toString();
        favoriteButton.setOnClickListener(new ActionClickListener(this, 0));
        windowCountButton.setOnClickListener(new ActionClickListener(this, 1));
        updateWindowCount();

        if (disableRecords) {
            favoriteButton.setVisibility(View.GONE);
            windowCountButton.setVisibility(View.GONE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);           // 必开：存localStorage/sessionStorage
        webView.getSettings().setDatabaseEnabled(true);             // 必开：H5存储
        webView.getSettings().setLoadWithOverviewMode(true);        // 自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(false);     // 禁用 target="_blank" 弹窗
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // HTTP+HTTPS混合

        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 14; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36");

        // 开启第三方Cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // 可调试构建时开启 WebView 调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // 自定义 WebViewClient
        webView.setWebViewClient(new BrowserWebViewClient(this));

        // 文件下载回调
        webView.setDownloadListener(new DownloadStartListener(this));


        String link = getIntent().getStringExtra("ScanResult");
        // A null URL only shows the toast; the activity stays open with nothing loaded.
        if (link != null) {
            if (link.startsWith("HTTP://") || link.startsWith("HTTPS://")) {
                link = link.replace("HTTP://", "http://").replace("HTTPS://", "https://");
            }
            initialUrl = link;
            // CookieManager is process-wide, so turning off cookie acceptance here affects every
            // WebView until onDestroy turns it back on; the removal result is delivered to
            // ReceiveValueCallback.
            if (privateWindow) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(false);
                cookieManager.removeAllCookies(new ReceiveValueCallback(this));
                cookieManager.flush();
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.loadUrl(initialUrl);
            }
        } else {
            Toast.makeText(this, "网址不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onBackPressed() {
        // Walks back through the WebView's own history first and closes the window only when there
        // is nothing to go back to.
        if (webView != null && webView.canGoBack()) webView.goBack();
        else finish();
    }


    @Override
    public final void onDestroy() {
        // Cookie acceptance is restored after the wipe so that later non-private windows accept
        // cookies again. saveRecord runs after clearWebData because it reads currentUrl and the
        // title text, which the wipe leaves untouched.
        if (privateWindow) {
            clearWebData();
            CookieManager.getInstance().setAcceptCookie(true);
        }
        saveRecord();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateWindowCount();
    }

    /**
     * WebStorage and CookieManager are shared by the whole process, so these two steps also remove
     * data held by other WebViews.
     */
    public final void clearWebData() {
        if (webView == null) return;
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public final void openAppStore(String packageName) {
        final String marketUri;
        // A known package opens its store detail page; otherwise the store is searched for the
        // page title, or for "应用" when the title is blank.
        if (packageName != null && !packageName.isEmpty()) {
            marketUri = "market://details?id=" + packageName;
        } else {
            String key = titleView.getText().toString().trim();
            if (key.isEmpty()) key = "应用";
            marketUri = "market://search?q=" + Uri.encode(key);
        }
        // If no app handles market: URIs, the store's web page is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/")));
        }
    }

    public final void saveRecord() {
        // Only http(s) pages are recorded, and nothing is recorded when records are disabled; the
        // title falls back to the URL.
        if (!disableRecords && isHttpUrl(currentUrl)) {
            String id = windowId;
            String title = titleView.getText().toString();
            String url = currentUrl;
            if (url == null || url.trim().isEmpty()) return;
            if (title == null || title.trim().isEmpty()) title = url;
            if (id == null || id.isEmpty()) id = UUID.randomUUID().toString();
            // Private records live only in the shared in-memory list, which is locked while the
            // old entry with this id is removed and the new one inserted at the front.
            if (privateWindow) {
                // 隐私窗口只保存在内存中
                IncognitoWindow window = new IncognitoWindow(id, title, url);
                ArrayList<IncognitoWindow> windows = IncognitoStore.privateWindows;
                synchronized (windows) {
                    IncognitoStore.removeWindow(window.windowId, windows);
                    windows.add(0, window);
                    return;
                }
            }
            ArrayList<IncognitoWindow> list = IncognitoStore.load(this, false);
            // Iterating backwards lets list.remove(i) drop every duplicate id without skipping the
            // element that shifts into position i. For example, [B, A, C] saved with id A becomes
            // [A', B, C].
            for (int i = list.size() - 1; i >= 0; i--) {
                if (id.equals(list.get(i).windowId)) list.remove(i);
            }
            list.add(0, new IncognitoWindow(id, title, url));
            IncognitoStore.save(this, list);
        }
    }
    public final void updateFavoriteButton() {
        if (favoriteButton == null) return;
        // INVISIBLE keeps the button's space in the toolbar; ★ marks a page already in the
        // favorites database and ☆ one that is not.
        if (privateWindow || disableRecords || !isHttpUrl(currentUrl)) {
            favoriteButton.setVisibility(View.INVISIBLE);
            return;
        }
        favoriteButton.setVisibility(View.VISIBLE);
        favoriteButton.setText(BrowserRecordsDb.isFavorite(this, currentUrl) ? "★" : "☆");
    }

    public final void updateWindowCount() {
        if (windowCountButton == null) return;
        // Counts the stored windows for the current mode, private or not; calling it from onResume
        // too refreshes the count after another window has saved.
        windowCountButton.setText(String.valueOf(IncognitoStore.load(this, privateWindow).size()));
    }


    /**
     * Returns false when the WebView should load the URL itself and true when the URL was handled
     * here or dropped; a null or empty URL returns true, so nothing loads.
     */
    public static boolean handleUrl(WebActivity activity, String url) {
        if (url == null || url.isEmpty()) return true;
        if (isHttpUrl(url) || url.startsWith("javascript:") || url.startsWith("blob:") || url.startsWith("data:")) return false;

        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                String packageName = intent.getPackage();
                // Clearing component and selector leaves only the action, data and package to
                // decide which activity receives the intent.
                intent.setComponent(null);
                intent.setSelector(null);
                // Fallback order: a resolvable app, then the store page for the intent's package,
                // then an http(s) browser_fallback_url inside this WebView, then a store search; a
                // URI that cannot be parsed also ends in a store search.
                if (intent.resolveActivity(activity.getPackageManager()) != null) activity.startActivity(intent);
                else if (packageName != null && !packageName.isEmpty()) activity.openAppStore(packageName);
                else if (isHttpUrl(fallbackUrl)) activity.webView.loadUrl(fallbackUrl);
                else activity.openAppStore(null);
            } catch (Exception exception) {
                activity.openAppStore(null);
            }
            return true;
        }
        // Other schemes, such as tel: or mailto:, go to any app that handles ACTION_VIEW; when
        // none exists the URL is dropped and still reported as handled.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {

        }
        return true;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

}
