package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bcdjj.djllq.R;
import com.example.framework.MainActivity;
import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import adsdk.AdSdk;
import adsdk.ShowBidInfo;
import api.ApiClient;
import app.history.MineFragment;
import server.ServerTestBase;

/**
 * Runs against the test server from ServerTestBase. backend.calls holds one "path body" string per
 * request.
 */
public class AdHelperTest extends ServerTestBase {

    /**
     * The ApiClient, slot ids and startup state are static, so each test sets them afresh.
     */
    @Before
    public void setUp() {
        (ApiClient.instance = new ApiClient()).init();
        MyApplication.retryCount = 0;
        MyApplication.sessionId = "oaid-1";
        MyApplication.uuid = "u-1";
        AdHelper.slotId1 = "feed-1";
        AdHelper.slotId3 = "splash-3";
        AdHelper.slotId10 = "full-10";
        AdHelper.fullScreenReady = true;
        AdSdk.instance = new AdSdk();
    }

    /**
     * Static fields outlive the test, so they are reset to empty slot ids, mode 0 and no retries.
     */
    @After
    public void tearDown() {
        AdHelper.slotId1 = AdHelper.slotId3 = AdHelper.slotId10 = "";
        MyApplication.startupMode = 0;
        MyApplication.retryCount = 0;
    }

    private List<String> reports() {
        // Copies the list while holding its lock, so calls recorded meanwhile cannot disturb the
        // stream.
        synchronized (backend.calls) {
            return backend.calls.stream().filter(call -> call.startsWith("/api/ecpm/report "))
                    .map(call -> call.substring("/api/ecpm/report ".length())).collect(Collectors.toList());
        }
    }

    /**
     * Looks inside whichever fragment currently fills main_frame, so the lookup follows tab
     * switches.
     */
    private static FrameLayout adOf(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame).requireView().findViewById(R.id.layout_ad);
    }

    private static void openMine(MainActivity main) {
        main.findViewById(R.id.tab_mine).performClick();
        // Runs the fragment transaction queued by the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFeedAdFillsTheHomeAndMinePagesInMode0() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> adOf(main).getChildCount() == 1);
        openMine(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MineFragment);
        await(() -> adOf(main).getChildCount() == 1);
        // Each page reports its feed ad once, so home plus mine gives 2 reports.
        await(() -> reports().stream().filter(body -> body.contains("\"slotId\":\"feed-1\"")).count() == 2);
    }

    @Test
    public void inMode1OnlyTheFirstFeedAdLoads() throws Exception {
        MyApplication.startupMode = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> adOf(main).getChildCount() == 1);
        openMine(main);
        // Half a second passes with no second feed ad appearing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, adOf(main).getChildCount());
        assertEquals(1, MyApplication.retryCount);
    }

    @Test
    public void aTabChangeInMode0ShowsOneFullScreenAdAtATime() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching alone shows no full-screen ad; only a tab change does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        openMine(main);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        // While the ad is showing, fullScreenReady stays false, which blocks a second one.
        assertFalse(AdHelper.fullScreenReady);
        await(() -> called("/api/ecpm/report", "\"slotId\":\"full-10\""));

        main.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Switching back while the ad is open shows no new dialog.
        assertSame(ad, ShadowDialog.getLatestDialog());

        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the dialog's content closes it and makes the next full-screen ad possible.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        assertTrue(AdHelper.fullScreenReady);
    }

    @Test
    public void theEcpmReportReachesTheServerOnlyWhileTheClientIsUsable() throws Exception {
        // With type "3" the report carries slotId3, "splash-3", rather than the bid info's own
        // slot.
        AdHelper.reportWithOaid(new ShowBidInfo("other"), "3");
        await(() -> reports().size() == 1);
        assertEquals("{\"ReqBiddingType\":0,\"abTestId\":\"\",\"channel\":\"oppo\",\"ecpm\":\"12.50\",\"oaid\":\"oaid-1\","
                + "\"imei\":\"\",\"uuid\":\"u-1\",\"slotId\":\"splash-3\",\"subChannel\":\"29003\"}", reports().get(0));

        // Reports made before init do not reach the server. After init, the "7" report goes out
        // with the bid info's slot, "other".
        ApiClient.instance = new ApiClient();
        AdHelper.reportWithOaid(new ShowBidInfo("other"), "1");
        ApiClient.instance.init();
        AdHelper.reportWithOaid(new ShowBidInfo("other"), "7");
        await(() -> reports().size() == 2);
        assertTrue(reports().get(1).contains("\"slotId\":\"other\""));
    }

    @Test
    public void showToastPicksTheDurationFromTheTextLength() {
        // Startup has to set app again. Without it showToast throws, as the last step shows.
        AdHelper.app = null;
        MyApplication.appContext.getSharedPreferences("app_config", 0).edit().putBoolean("isAgree", true).commit();
        Robolectric.buildActivity(WelcomeLogoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        AdHelper.Companion.showToast("已复制");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Toast first = ShadowToast.getLatestToast();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // A 3-character text gets LENGTH_SHORT, while the 23-character one below gets LENGTH_LONG.
        assertEquals(Toast.LENGTH_SHORT, first.getDuration());

        AdHelper.Companion.showToast("这是一条超过二十个字的提示文字，会显示得久一些");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotSame(first, ShadowToast.getLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Showing a new toast cancels the previous one.
        assertTrue(shadowOf(first).isCancelled());

        AdHelper.Companion.showToast("");
        AdHelper.Companion.showToast(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Empty and null texts show nothing, so the count stays at 2.
        assertEquals(2, ShadowToast.shownToastCount());

        AdHelper.app = null;
        assertThrows(IllegalStateException.class, () -> AdHelper.Companion.showToast(""));
    }
}
