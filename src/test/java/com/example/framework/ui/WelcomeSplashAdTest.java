package com.example.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.bcdjj.djllq.R;
import com.byazt.kwh.SplashAd;
import com.example.framework.MainActivity;
import com.example.framework.manage.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.AdHelper;
import ads.bid.BidAdInfo;
import ads.bid.DestroyableEcpmAd;
import adsdk.AdSdk;
import adsdk.ShowBidInfo;
import api.ApiClient;
import app.adsdk.FinishDialogTask;
import app.welcome.MessageDispatcher;
import app.welcome.SplashAdCallback;
import app.welcome.WelcomeCallback;
import server.ServerTestBase;

/**
 * Each test starts WelcomeLogoActivity against the replacement server. setUp and tearDown clear
 * the statics that ServerTestBase leaves alone, so no test sees another test's floor or SDK state.
 */
public class WelcomeSplashAdTest extends ServerTestBase {

    @Before
    public void setUp() {
        // A fixed android_id gives every test the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "device-1");
        MyApplication.ecpmFloor = 0;
        // A new AdSdk has not been started, so isSdkReady is false until the code under test
        // starts it. The static would otherwise keep the previous test's start.
        AdSdk.instance = new AdSdk();
    }

    @After
    public void tearDown() {
        AdHelper.slotId1 = AdHelper.slotId3 = AdHelper.slotId10 = "";
        MyApplication.startupMode = 0;
        // ServerTestBase does not reset ecpmFloor, so it is cleared here as well as in setUp.
        MyApplication.ecpmFloor = 0;
    }

    /**
     * The mode call answers this mode; the config call gives the published build's slot ids.
     */
    private void mode(int mode) {
        // answer replaces any earlier handler for this path, so calling mode twice keeps the last
        // mode.
        answer("/api/advert/model", 200, "{\"code\":200,\"message\":\"success\",\"data\":{\"uuid\":\"u-1\",\"advertModel\":" + mode + "}}");
    }

    private static WelcomeLogoActivity welcome(boolean agreed) {
        // commit writes the flag before returning, so the activity already sees it during setup.
        MyApplication.appContext.getSharedPreferences("app_config", 0).edit().putBoolean("isAgree", agreed).commit();
        return Robolectric.buildActivity(WelcomeLogoActivity.class).setup().get();
    }

    private static boolean shows(WelcomeLogoActivity activity, SplashAd ad) {
        FrameLayout content = activity.findViewById(R.id.fl_content);
        // An ad counts as shown only when its view is the single child of fl_content. A null ad is
        // never shown.
        return ad != null && content.getChildCount() == 1 && content.getChildAt(0) == ad.getSplashView();
    }

    private long reports() {
        return paths().stream().filter("/api/ecpm/report"::equals).count();
    }

    /**
     * A shown splash closes after its display time; the screen then opens MainActivity.
     */
    private static void opensMain(WelcomeLogoActivity activity) {
        // 3000 ms must outlast the splash display time; a longer display leaves the activity
        // unfinished at the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdSdkStartsBeforeTheModeCall() throws Exception {
        WelcomeLogoActivity activity = welcome(true);
        // The checks wait until the mode call has reached the server, so the SDK must already be
        // started by then.
        await(() -> called("/api/advert/model", ""));
        assertTrue(AdSdk.instance.isSdkReady());
        assertEquals(activity.getString(R.string.app_name), FinishDialogTask.config.appName);
        assertTrue(FinishDialogTask.config.extras.containsKey("csj_b_st_ts"));
        assertTrue(FinishDialogTask.config.extras.containsKey("csj_c_i_ts"));
    }

    @Test
    public void inMode1TheSplashIsShownReportedAndClosedToMain() throws Exception {
        mode(1);
        WelcomeLogoActivity activity = welcome(true);
        await(() -> shows(activity, activity.primaryAd));
        assertEquals("splash-3", AdHelper.slotId3);
        // 12.50 is the price the placeholder splash reports; the floor tests below are set against
        // it.
        await(() -> called("/api/ecpm/report", "\"ecpm\":\"12.50\""));
        assertTrue(called("/api/ecpm/report", "\"slotId\":\"splash-3\""));
        opensMain(activity);
        assertNull(activity.secondaryAd);
        // Mode 1 shows no second splash, so exactly one report is sent.
        assertEquals(1, reports());
    }

    @Test
    public void aType5ReportCarriesTheBuildsSlotId5() throws Exception {
        welcome(true);
        await(() -> "draw-5".equals(AdHelper.slotId5));
        AdHelper.reportWithOaid(new ShowBidInfo("other"), "5");
        await(() -> called("/api/ecpm/report", "\"slotId\":\"draw-5\""));
    }

    @Test
    public void inMode0TheSecondSplashFollowsTheFirst() throws Exception {
        mode(0);
        WelcomeLogoActivity activity = welcome(true);
        await(() -> shows(activity, activity.primaryAd));
        // 3600 ms lets the first splash close and the second one load and show. The screen must
        // stay open while it does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertTrue(shows(activity, activity.secondaryAd));
        assertFalse(activity.isFinishing());
        // Each shown splash sends its own report, so two are expected.
        await(() -> reports() == 2);
        opensMain(activity);
    }

    @Test
    public void aSplashTimeoutStillLoadsTheSecondSplash() {
        WelcomeLogoActivity activity = welcome(false);
        MyApplication.startupMode = 1;
        AdSdk.instance.start(activity, null, null);
        activity.retryAfterPermission();
        // slotId3 is still empty here, so no ad arrives. The timeout must land between 4900 and
        // 5100 ms after retryAfterPermission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(activity.adTimedOut);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.adTimedOut);
        // The second request is made after the timeout, even though no first ad was ever set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(activity.secondaryRequest);
        assertNull(activity.primaryAd);
    }

    @Test
    public void anSdkReadyWithinTheWaitLoadsTheSplashAndDropsTheFallback() throws Exception {
        WelcomeLogoActivity activity = welcome(false);
        (ApiClient.instance = new ApiClient()).init();
        AdHelper.slotId3 = "splash-3";
        activity.splashContainer = activity.findViewById(R.id.fl_content);
        activity.retryAfterPermission();
        // The SDK only starts 2000 ms into the wait. The splash must still load once it is ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        AdSdk.instance.start(activity, null, null);
        await(() -> shows(activity, activity.primaryAd));
        // 10 s idle lets any fallback run out; startupMode must still be 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(0, MyApplication.startupMode);
    }

    @Test
    public void aSplashPriceBelowTheFloorSkipsTheSecondSplash() throws Exception {
        mode(0);
        // 20 is above the 12.50 the splash reports, so startupMode becomes 2 and no second splash
        // is loaded.
        MyApplication.ecpmFloor = 20;
        WelcomeLogoActivity activity = welcome(true);
        await(() -> shows(activity, activity.primaryAd));
        assertEquals(2, MyApplication.startupMode);
        opensMain(activity);
        assertNull(activity.secondaryAd);
    }

    /**
     * A missing price counts as 0.00: the first splash then keeps the mode, the second one does
     * not.
     */
    @Test
    public void aMissingPriceIsZeroForTheFloor() {
        WelcomeLogoActivity activity = welcome(false);
        ApiClient.instance = new ApiClient();
        MyApplication.sessionId = "oaid-1";
        MyApplication.ecpmFloor = 5;
        SplashAd unpriced = new SplashAd(new View(activity), "splash-3") {
            @Override
            public DestroyableEcpmAd getMediationManager() {
                return new DestroyableEcpmAd() {
                    @Override
                    public BidAdInfo getShowEcpm() {
                        return new BidAdInfo() {
                            public String getSlotId() { return "splash-3"; }
                            // The text "null", not a null reference: it must read as price 0.00.
                            public String getEcpm() { return "null"; }
                            public int getReqBiddingType() { return 0; }
                            public String getAbTestId() { return ""; }
                        };
                    }

                    @Override
                    public void destroy() {
                    }
                };
            }
        };
        // 0.00 under floor 5 leaves the mode at 0 for the first splash.
        new WelcomeCallback(activity).onEcpmReady(unpriced);
        assertEquals(0, MyApplication.startupMode);
        // The same price under floor 5 sets mode 2 in the second-splash callback.
        new SplashAdCallback(new MessageDispatcher(0, activity)).onEcpmReady(unpriced);
        assertEquals(2, MyApplication.startupMode);
        MyApplication.ecpmFloor = 0;
        MyApplication.startupMode = 1;
        // With floor 0, a price of 0.00 is not below it, so mode 1 is kept.
        new SplashAdCallback(new MessageDispatcher(0, activity)).onEcpmReady(unpriced);
        assertEquals(1, MyApplication.startupMode);
    }
}
