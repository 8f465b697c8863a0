package com.example.framework.mine.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bcdjj.djllq.R;
import com.example.framework.manage.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shadow records the activity's call to the static WebView debugging switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CustomerActivityTest.DebuggingSwitch.class)
public class CustomerActivityTest {
    /** Keeps the WebView debugging switch that the activity sets. */
    @Implements(WebView.class)
    public static class DebuggingSwitch extends ShadowWebView {
        /**
         * Null means the activity never called the switch; setUp resets it before each test.
         */
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    /**
     * Each answer the activity gives the page is added here in order; a null entry means the page
     * was told nothing was picked.
     */
    private final List<Uri[]> answers = new ArrayList<>();
    private final ValueCallback<Uri[]> pageCallback = answers::add;

    /**
     * These statics belong to the application class and live across tests, so they start from
     * known values in each test.
     */
    @Before
    public void setUp() {
        MyApplication.openPickers = 0;
        MyApplication.uuid = "";
        DebuggingSwitch.enabled = null;
    }

    /**
     * A null argument leaves the extra out entirely, while an empty string puts an empty extra on
     * the intent.
     */
    private static ActivityController<CustomerActivity> chat(String type, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class);
        if (type != null) intent.putExtra("feedback_type", type);
        if (phone != null) intent.putExtra("phone", phone);
        return Robolectric.buildActivity(CustomerActivity.class, intent).setup();
    }

    /**
     * Only the mode varies between calls: 0 asks for a single file and 1 for several, as in
     * FileChooserParams.
     */
    private static WebChromeClient.FileChooserParams mode(int mode) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    private Intent openChooser(CustomerActivity activity, int chooserMode) {
        WebView webView = activity.findViewById(R.id.webView);
        // True means the activity keeps the callback and must answer it exactly once.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, pageCallback, mode(chooserMode)));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The result must come back under this request code for the activity to route it to the
        // page.
        assertEquals(12001, request.requestCode);
        return request.intent;
    }

    @Test
    public void chatUrlLeavesOutEmptyParameters() {
        CustomerActivity activity = chat(null, "").get();
        // The build under test is not debuggable, so no debugger may attach to the chat page.
        assertEquals(Boolean.FALSE, DebuggingSwitch.enabled);
        Uri url = Uri.parse(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // With no type and an empty phone, sysnum is the only parameter left in the URL.
        assertEquals("[sysnum]", url.getQueryParameterNames().toString());
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImagesReachThePageCallback() {
        CustomerActivity activity = chat(null, null).get();
        Intent chooser = openChooser(activity, 1);
        assertEquals(1, MyApplication.openPickers);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("选择图片", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri first = Uri.parse("content://media/external/images/media/1");
        Uri second = Uri.parse("content://media/external/images/media/2");
        Intent data = new Intent();
        // A multi-pick result comes as ClipData, and the page must get its items in their original
        // order.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        data.setClipData(clip);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, data);
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{first, second}, answers.get(0));
        // The open-picker count rises while a chooser is open and drops back to 0 once its result
        // arrives.
        assertEquals(0, MyApplication.openPickers);

        // In single mode the pick intent carries no allow-multiple extra, and the picked file
        // comes back as the intent's data.
        chooser = openChooser(activity, 0);
        Intent pick2 = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(!pick2.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(first));
        assertArrayEquals(new Uri[]{first}, answers.get(1));
    }

    @Test
    public void cancelledOrAbandonedChoosersAnswerNull() {
        ActivityController<CustomerActivity> controller = chat(null, null);
        CustomerActivity activity = controller.get();
        Intent chooser = openChooser(activity, 0);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        openChooser(activity, 0);
        // A chooser still open when the activity is destroyed must be answered with null, so the
        // page's callback is not left waiting.
        controller.pause().stop().destroy();
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
