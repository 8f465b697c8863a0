package app.browser;

import android.webkit.DownloadListener;

import com.example.framework.WebActivity;

import java.util.Locale;

/**
 * Downloads are not fetched; the page URL picks a store package to open instead.
 */
public final class DownloadStartListener implements DownloadListener {
    public final WebActivity activity;

    public DownloadStartListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        String str5;
        WebActivity webActivity = this.activity;
        // The page URL is preferred over the download URL, since the host of the page decides the
        // app.
        String url = webActivity.webView.getUrl();
        if (url == null) {
            url = str;
        }
        if (url != null) {
            String lowerCase = url.toLowerCase(Locale.ROOT);
            if (lowerCase.contains("toutiao.com")) {
                str5 = "com.ss.android.article.news";
            } else if (lowerCase.contains("douyin.com")) {
                str5 = "com.ss.android.ugc.aweme";
            } else if (lowerCase.contains("bilibili.com")) {
                str5 = "tv.danmaku.bili";
            } else {
                // Unmatched hosts pass null to openAppStore.
                str5 = null;
            }
        } else {
            str5 = null;
        }
        webActivity.openAppStore(str5);
    }

}
