package com.example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.MineFragment;
import app.incognito.IncognitoStore;

import com.bcdjj.djllq.R;
import com.example.framework.window.WindowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void forgetPrivateWindows() {
        // Private windows are held in a static store; clearing it keeps windows from earlier tests
        // out of the counts.
        IncognitoStore.clearWindows(null);
    }

    static WebActivity open(String url, String windowId, boolean privateWindow, boolean noRecords) {
        // "ScanResult" holds the address to load.
        Intent intent = new Intent().putExtra("ScanResult", url).putExtra("window_id", windowId)
                .putExtra("private_window", privateWindow).putExtra("disable_browser_records", noRecords);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The page finishes loading; the shadow WebView's title is its url.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        return activity;
    }

    static String counts(ActivityController<MainActivity> main) {
        // Pausing and resuming makes the Mine page read its counts again.
        main.pause().resume();
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_frame);
        return mine.favoriteCountText.getText() + "/" + mine.historyCountText.getText();
    }

    @Test
    public void aVisitIsRecordedAndTheFavouriteTogglesWithTheMineCounts() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("共0条记录/共0条记录", counts(main));

        WebActivity page = open("https://example.com/a", "w1", false, false);
        assertEquals("https://example.com/a", page.titleView.getText().toString());
        // The visit adds one history record; favourites stay at zero until the star is pressed.
        assertEquals("共0条记录/共1条记录", counts(main));
        assertEquals("☆", page.favoriteButton.getText().toString());
        // Each press toggles the favourite, and the favourite count follows it.
        page.favoriteButton.performClick();
        assertEquals("★", page.favoriteButton.getText().toString());
        assertEquals("共1条记录/共1条记录", counts(main));
        page.favoriteButton.performClick();
        assertEquals("☆", page.favoriteButton.getText().toString());
        assertEquals("共0条记录/共1条记录", counts(main));

        // A private window offers no favourite.
        WebActivity hidden = open("https://example.com/private", "p1", true, false);
        assertEquals(View.INVISIBLE, hidden.favoriteButton.getVisibility());
        // With records disabled and no window id, neither the favourite nor the window count is
        // offered.
        WebActivity agreement = open("https://example.com/agreement.html", null, false, true);
        assertEquals(View.INVISIBLE, agreement.favoriteButton.getVisibility());
        assertEquals(View.GONE, agreement.windowCountButton.getVisibility());
        // Neither the private page nor the no-records page added any history.
        assertEquals("共0条记录/共1条记录", counts(main));
    }

    @Test
    public void theWindowCountListsTheWindowsOfItsMode() {
        open("https://a.example.com/", "w1", false, false);
        WebActivity second = open("https://b.example.com/", "w2", false, false);
        // Windows are counted per mode: two normal windows and one private.
        assertEquals("2", second.windowCountButton.getText().toString());
        WebActivity secret = open("https://c.example.com/", "p1", true, false);
        assertEquals("1", secret.windowCountButton.getText().toString());

        second.windowCountButton.performClick();
        Intent list = shadowOf(second).getNextStartedActivity();
        assertEquals(WindowActivity.class.getName(), list.getComponent().getClassName());
        WindowActivity windows = Robolectric.buildActivity(WindowActivity.class, list).setup().get();
        RecyclerView rows = windows.findViewById(R.id.recycler_windows);
        // A RecyclerView has no child rows until it is measured and laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        // The latest window comes first: b before a.
        assertEquals("https://b.example.com/", ((TextView) rows.getChildAt(0).findViewById(R.id.text_url)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent reopen = shadowOf(windows).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), reopen.getComponent().getClassName());
        // Tapping a row reopens that window's address under its own id.
        assertEquals("https://a.example.com/", reopen.getStringExtra("ScanResult"));
        assertEquals("w1", reopen.getStringExtra("window_id"));
    }

    @Test
    public void linksLeaveForAppsAndDownloadsForTheStore() {
        WebActivity page = open("https://www.douyin.com/video/1", "w1", false, false);
        // The store link names a package that does not appear in the download address, so it
        // depends on the page being shown.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("https://cdn.example.com/app.apk", "", "", "", 1);
        assertEquals("market://details?id=com.ss.android.ugc.aweme", shadowOf(page).getNextStartedActivity().getDataString());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Ordinary web links stay in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://example.com/"));

        // Other schemes are handed to the system, and true tells the WebView not to load them.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(page).getNextStartedActivity().getData());

        // For an intent: link whose app is not installed, the store page of its package opens.
        String app = "intent://scan/#Intent;scheme=demo;package=com.demo.app;end";
        client.shouldOverrideUrlLoading(page.webView, app);
        assertEquals("market://details?id=com.demo.app", shadowOf(page).getNextStartedActivity().getDataString());
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.demo.app";
        installed.activityInfo.name = "com.demo.app.Main";
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("demo://scan/")).setPackage("com.demo.app");
        // Once an app answers the target intent, it is opened through its own scheme.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(target, installed);
        client.shouldOverrideUrlLoading(page.webView, app);
        assertEquals("demo://scan/", shadowOf(page).getNextStartedActivity().getDataString());

        // With no app to open, the decoded fallback address is loaded in the WebView.
        client.shouldOverrideUrlLoading(page.webView, "intent://x/#Intent;scheme=demo;S.browser_fallback_url=https%3A%2F%2Fm.example.com%2F;end");
        assertEquals("https://m.example.com/", shadowOf(page.webView).getLastLoadedUrl());
    }
}
