package com.example.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bcdjj.djllq.R;
import com.example.framework.MainActivity;
import com.example.framework.WebActivity;
import com.example.framework.manage.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import ads.AdEventHandler;
import adsdk.AdSdk;
import app.welcome.AgreementDialog;
import server.ServerTestBase;

public class WelcomeLogoActivityTest extends ServerTestBase {
    private static final String MODEL = "/api/advert/model";

    /**
     * Starts the app from the launcher: its 2 s bar, then the welcome screen it opens, with this
     * build version and android id (null: none).
     */
    private WelcomeLogoActivity launch(boolean agreed, String version, String androidId) {
        // Whether the consent dialog shows depends on this saved flag.
        AdEventHandler.prefs.edit().putBoolean("isAgree", agreed).apply();
        // The version name picks the server's behaviour; some versions fail with no broken path at
        // all.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
        // A null value leaves the device without an android id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", androidId);
        ActivityController<MotionlessWelcomeActivity> launcher = Robolectric.buildActivity(MotionlessWelcomeActivity.class).setup();
        // The bar starts on the first focus; 2100 ms is just past its 2 s length.
        launcher.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(WelcomeLogoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeLogoActivity.class, intent).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static AlertDialog awaitAlert() throws InterruptedException {
        // The dialog appears only after background calls finish, so the test polls for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button posts before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the mode and then for the end of the 6 s countdown, which runs on the wall clock;
     * returns the screen opened then.
     */
    private static Intent awaitMain(WelcomeLogoActivity activity) throws InterruptedException {
        // The device id text fills once the mode arrives. The countdown after it runs on the wall
        // clock, so the looper cannot skip it and the test polls.
        await(() -> !activity.tvDeviceId.getText().toString().isEmpty());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return intent;
    }

    @Test
    public void firstRunAsksForConsentAndRefusingClosesWithoutStoring() {
        WelcomeLogoActivity activity = launch(false, "1.0.0", "a1b2c3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        assertEquals("欢迎使用快搜浏览器", text(dialog, R.id.tv_title));
        assertTrue(text(dialog, R.id.tv_body).contains("《隐私政策》和《用户协议》"));
        assertEquals("不同意并退出", text(dialog, R.id.tv_cancel));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(AdEventHandler.prefs.getBoolean("isAgree", false));
        // Refusing consent must make no server call.
        assertTrue(backend.calls.isEmpty());
    }

    @Test
    public void agreementLinksOpenBothPagesInWebActivity() {
        WelcomeLogoActivity activity = launch(false, "1.0.0", "a1b2c3");
        TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.tv_body);
        Spannable text = (Spannable) body.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        for (URLSpan span : links) {
            // The selection marks which link the click on the body lands on.
            Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span));
            body.performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            boolean privacy = span.getURL().equals("privacy_policy");
            assertEquals(privacy ? MyApplication.privacyUrl : MyApplication.agreementUrl, page.getStringExtra("ScanResult"));
            assertEquals(privacy, MyApplication.privacyViewed);
            assertEquals(!privacy, MyApplication.agreementViewed);
            // Cleared so that the next link's check sees only its own flag.
            MyApplication.privacyViewed = false;
            MyApplication.agreementViewed = false;
        }
    }

    @Test
    public void agreeingRunsTheThreeCallsInOrderShowsAndSavesTheUuidAndOpensMain() throws Exception {
        WelcomeLogoActivity activity = launch(false, "1.0.0", "a1b2c3");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(AdEventHandler.prefs.getBoolean("isAgree", false));
        Intent main = awaitMain(activity);
        // The three calls must run strictly in this order.
        assertEquals(Arrays.asList("/api/risk/config", "/api/double/point", MODEL), paths());
        // The android id is sent in the imei field.
        assertTrue(called(MODEL, "\"imei\":\"a1b2c3\""));
        String uuid = activity.tvDeviceId.getText().toString();
        assertEquals(uuid, MyApplication.uuid);
        assertEquals(uuid, AdEventHandler.prefs.getString("UUID", ""));
        // A normal start must not ask Main to open the customer request screen.
        assertFalse(main.getBooleanExtra("open_customer_request", true));
    }

    @Test
    public void laterStartSkipsTheDialogAndAnEmptyUuidKeepsTheSavedOne() throws Exception {
        AdEventHandler.prefs.edit().putString("UUID", "saved-uuid").apply();
        // An empty uuid in the reply must not overwrite the one already saved.
        answer(MODEL, 200, "{\"code\":200,\"message\":\"success\",\"data\":{\"uuid\":\"\",\"advertModel\":2}}");
        WelcomeLogoActivity activity = launch(true, "1.0.0", "a1b2c3");
        assertNull(ShadowDialog.getLatestDialog());
        awaitMain(activity);
        assertEquals("saved-uuid", activity.tvDeviceId.getText().toString());
    }

    @Test
    public void eachFailingStepShowsItsDialogReportsItAndItsButtonFinishes() throws Exception {
        String multiple = "One record is expected, but the query result is multiple records";
        // version, path to break, status (-1 drops the connection), reply, title, reported text
        Object[][] cases = {
            {"1.0.0", "/api/risk/config", -1, "", "网络异常", null},
            {"1.0.0", "/api/risk/config", 500, "", "软件升级中.....", "配置接口未启动"},
            {"1.0.4", null, 0, "", "加载异常--2--", "400的oppo1.0.4配置过多"},
            {"1.0.0", "/api/double/point", -1, "", "网络异常", null},
            {"1.0.0", "/api/double/point", 500, "", "软件升级中....", "双点接口未启动"},
            {"1.0.0", MODEL, -1, "", "网络异常", null},
            {"1.0.0", MODEL, 500, "", "软件升级中...", "模式接口未启动"},
            {"1.0.0", MODEL, 200, "{\"code\":400,\"message\":\"" + multiple + "\"}", "加载异常--2--", "400的oppo1.0.0配置过多"},
            {"1.0.0", MODEL, 200, "{\"code\":400,\"message\":\"未匹配到发布的apk包\"}", "版本异常", "400的oppo1.0.0版本异常"},
            {"1.0.3", null, 0, "", "加载异常", "加载异常，模式为-1,开=splash-3,信=feed-1,插=full-10"},
            {"1.0.2", null, 0, "", "加载异常", "加载异常，模式为1,开=,信=,插="},
        };
        for (Object[] c : cases) {
            // A fresh backend and a cleared dialog list keep each case's replies, calls and
            // dialogs from leaking into the next case.
            stopBackend();
            startBackend();
            ShadowDialog.reset();
            // A null path means the version alone causes the failure, with default replies.
            if (c[1] != null) {
                answer((String) c[1], (Integer) c[2], (String) c[3]);
            }
            WelcomeLogoActivity activity = launch(true, (String) c[0], "a1b2c3");
            AlertDialog dialog = awaitAlert();
            assertEquals(c[4], ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // Cases with null reported text skip the report check.
            if (c[5] != null) {
                await(() -> called("/api/abnormal/user", (String) c[5]));
            }
            press(dialog);
            if (c[4].equals("版本异常")) {
                // By then the store is known: the button opens it on this app's page.
                Intent store = shadowOf(activity).getNextStartedActivity();
                assertEquals("com.heytap.market", store.getPackage());
                assertEquals("market://details?id=com.bcdjj.djllq", store.getDataString());
            } else {
                assertTrue(activity.isFinishing());
            }
        }
    }

    @Test
    public void unknownBuildShowsVersionErrorAndWithoutAStoreAsksForAManualUpdate() throws Exception {
        // Starting an activity that nothing can handle now fails, so the store cannot open and the
        // toast is shown instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WelcomeLogoActivity activity = launch(true, "9.9.9", "a1b2c3");
        AlertDialog dialog = awaitAlert();
        assertEquals("版本异常", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        await(() -> called("/api/abnormal/user", "400的oppo9.9.9版本异常"));
        press(dialog);
        assertEquals("请手动前往应用商店更新", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutOaidAndDeviceIdTheDeviceErrorIsShownAndReported() throws Exception {
        WelcomeLogoActivity activity = launch(true, "1.0.0", null);
        AlertDialog dialog = awaitAlert();
        assertEquals("设备信息异常", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        await(() -> called("/api/abnormal/user", "设备信息异常"));
        // The device error is raised before the first server call.
        assertFalse(paths().contains("/api/risk/config"));
        press(dialog);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customerServiceStartForcesModeTwoAndKeepsTheServerMode() throws Exception {
        AdEventHandler.prefs.edit().putBoolean("isAgree", true).apply();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.1";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "a1b2c3");
        // The customer-service action starts the welcome screen directly, without the launcher
        // bar.
        Intent intent = new Intent("com.example.framework.action.CUSTOMER_SERVICE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeLogoActivity activity = Robolectric.buildActivity(WelcomeLogoActivity.class, intent).setup().get();
        Intent main = awaitMain(activity);
        // This start forces mode 2 and keeps the server's mode 0 aside in savedServerMode.
        assertEquals(2, MyApplication.startupMode);
        assertEquals(0, MyApplication.savedServerMode);
        assertTrue(main.getBooleanExtra("open_customer_request", false));
    }

    @Test
    public void anAdSdkThatNeverGetsReadyFallsBackToMainAfterTenSecondsAndCleansTheCache() throws Exception {
        AdSdk sdk = AdSdk.instance;
        try {
            // A new SDK object that never gets ready; the shared instance is restored in finally
            // for the other tests.
            AdSdk.instance = new AdSdk();
            WelcomeLogoActivity activity = launch(false, "1.0.0", "a1b2c3");
            File cached = new File(activity.getCacheDir(), "page.tmp");
            assertTrue(cached.createNewFile());
            // A main-looper handler lets idleFor drive the timeout.
            activity.timeoutHandler = new Handler(Looper.getMainLooper());
            MyApplication.startupMode = 1;
            activity.retryAfterPermission();
            // Nothing may start before 10 s; the next 200 ms crosses it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(2, MyApplication.startupMode);
            assertEquals(100, activity.updateProgress.getProgress());
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The cache is removed off the main thread, so the test waits for it.
            await(() -> !cached.exists());
        } finally {
            AdSdk.instance = sdk;
        }
    }
}
