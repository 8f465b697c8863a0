package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bcdjj.djllq.R;
import com.example.framework.WebActivity;
import com.example.framework.manage.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import server.ReplacementServer;

/**
 * Each test runs against its own stub server and starts from reset static hot-search state. Those
 * statics outlive any single fragment, so results would otherwise leak from one test into the
 * next.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    ReplacementServer server;
    FragmentActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the real address is then read back as the
        // base for requests.
        server = ReplacementServer.start(Paths.get("stubs/server/data"), 0);
        MyApplication.SERVER_BASE = server.base();
        // Dropping the cached client makes the next request build one against the new base.
        ApiClient.instance = null;
        // A list kept from an earlier test would let the fragment skip the very request under
        // test.
        HomeFragment.hotSearchLoaded = false;
        // There is one list and one title per card; each title goes back to its loading hint.
        for (int i = 0; i < 3; i++) {
            HomeFragment.hotLists.get(i).clear();
            HomeFragment.hotTitles[i] = HomeFragment.loadingHints[i];
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    HomeFragment open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Polls for up to 10 s. Results computed off the main thread are posted to the main looper,
     * and Robolectric only runs that work when the looper is idled, hence the idle on every pass.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(HomeFragment fragment, int id) {
        return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
    }

    /** The rows of rank card i (a card without items holds one label). */
    static LinearLayout card(HomeFragment fragment, int i) {
        return (LinearLayout) fragment.rankCardsLayout.getChildAt(i);
    }

    /** Makes the service unreachable: the next client goes to a stopped server. */
    void stopService() {
        server.stop();
        ApiClient.instance = null;
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void weatherWithPermissionIsLookedUpAndCachedForTheDay() throws Exception {
        grantLocation();
        HomeFragment fragment = open();
        assertEquals("点击获取天气", text(fragment, R.id.text_weather_location));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(121.47);
        fix.setLatitude(31.23);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        fragment.weatherDetailView.performClick();
        // weatherLoading goes back to false when the lookup ends, whatever its outcome.
        await(() -> !fragment.weatherLoading);
        assertEquals("上海", text(fragment, R.id.text_weather_location));
        assertEquals("22℃/26℃  小雨  |  湿度 78%", text(fragment, R.id.text_weather_detail));
        SharedPreferences cache = activity.getSharedPreferences("weather_cache", Context.MODE_PRIVATE);
        assertEquals("上海", cache.getString("city", ""));
        // The cache is keyed by the local day in yyyy-MM-dd, the same form the seeding test
        // writes.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), cache.getString("date", ""));
    }

    @Test
    public void withoutPermissionTheNoteIsShownAndADenialIsReported() {
        HomeFragment fragment = open();
        assertEquals("暂无获取位置权限", text(fragment, R.id.text_weather_location));
        assertEquals("未知  --  |  湿度 未知", text(fragment, R.id.text_weather_detail));

        fragment.weatherLocationView.performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        assertEquals("定位权限使用说明", ((TextView) note.findViewById(R.id.tv_title)).getText().toString());
        // The note and the system permission request appear together.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The denial is fed in directly with the request code the fragment matches; the note
        // closes and the no-permission text stays.
        fragment.onRequestPermissionsResult(10010, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(note.isShowing());
        assertEquals("暂无获取位置权限", text(fragment, R.id.text_weather_location));
        assertFalse(fragment.weatherLoading);
    }

    @Test
    public void todaysCachedWeatherIsShownWithoutALookup() {
        grantLocation();
        // The service is stopped first, so the shown detail can only come from the seeded cache.
        stopService();
        RuntimeEnvironment.getApplication().getSharedPreferences("weather_cache", Context.MODE_PRIVATE).edit()
                .putString("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()))
                .putString("city", "杭州").putString("detail", "23℃/27℃  多云  |  湿度 65%").apply();
        HomeFragment fragment = open();
        assertEquals("杭州", text(fragment, R.id.text_weather_location));

        fragment.weatherLocationView.performClick();
        // With an entry for today present, the click starts no lookup.
        assertFalse(fragment.weatherLoading);
        assertEquals("23℃/27℃  多云  |  湿度 65%", text(fragment, R.id.text_weather_detail));
    }

    @Test
    public void anUnreachableWeatherServiceAsksForARetry() throws Exception {
        grantLocation();
        HomeFragment fragment = open();
        // No fix and no provider: the fixed coordinates are looked up.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        stopService();
        fragment.weatherLocationView.performClick();
        await(() -> "请点击重试".equals(text(fragment, R.id.text_weather_detail)));
        assertEquals("天气暂不可用", text(fragment, R.id.text_weather_location));
        assertFalse(fragment.weatherLoading);
    }

    @Test
    public void theHotListFillsEachCardWithAtMostTenRows() throws Exception {
        HomeFragment fragment = open();
        // Waiting on card 2 as well as the flag makes sure all three cards have been built.
        await(() -> HomeFragment.hotSearchLoaded && card(fragment, 2).getChildCount() == 10);
        for (int i = 0; i < 3; i++) {
            assertEquals(10, card(fragment, i).getChildCount());
        }
        LinearLayout first = (LinearLayout) card(fragment, 0).getChildAt(0);
        // The first row leads with an image; the fourth row of card 1 shows its rank as text in
        // that column, with a tag in column 2.
        assertTrue(first.getChildAt(0) instanceof ImageView);
        assertEquals("春季新品发布会今日举行", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("+", ((TextView) first.getChildAt(3)).getText().toString());
        LinearLayout second = (LinearLayout) card(fragment, 0).getChildAt(1);
        assertEquals("-", ((TextView) second.getChildAt(3)).getText().toString());
        LinearLayout fourth = (LinearLayout) card(fragment, 1).getChildAt(3);
        assertEquals("4", ((TextView) fourth.getChildAt(0)).getText().toString());
        assertEquals("热", ((TextView) fourth.getChildAt(2)).getText().toString());

        // A later home page shows the kept list without a request.
        stopService();
        HomeFragment later = open();
        assertEquals(10, card(later, 0).getChildCount());
        // A still-null client shows the second fragment built its cards from the kept static
        // lists.
        assertNull(ApiClient.instance);
    }

    @Test
    public void refreshToastsOnSuccessAndKeepsTheCardsOnFailure() throws Exception {
        HomeFragment fragment = open();
        await(() -> HomeFragment.hotSearchLoaded && card(fragment, 0).getChildCount() == 10);

        fragment.refreshButton.performClick();
        await(() -> "热搜已刷新".equals(ShadowToast.getTextOfLatestToast()));

        stopService();
        fragment.refreshButton.performClick();
        await(() -> "热搜刷新失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh leaves the rows already shown.
        assertEquals(10, card(fragment, 0).getChildCount());
        assertFalse(fragment.hotSearchLoading);
    }

    @Test
    public void tabsAndTheCardStripFollowEachOther() throws Exception {
        HomeFragment fragment = open();
        TextView douyin = fragment.rootView.findViewById(R.id.tab_douyin);
        TextView bilibili = fragment.rootView.findViewById(R.id.tab_bilibili);
        assertEquals(Color.rgb(51, 51, 51), fragment.tabViews[0].getCurrentTextColor());
        // Runs a second of posted work first, so the click acts on a settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        bilibili.performClick();
        // The frames the screen would draw drive the smooth scroll.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            fragment.rankScroll.computeScroll();
        }
        assertEquals(2, fragment.selectedTab);
        assertEquals(Color.rgb(51, 51, 51), bilibili.getCurrentTextColor());
        assertEquals(Color.rgb(176, 176, 176), fragment.tabViews[0].getCurrentTextColor());
        // The strip moves on to the third card (as far as the screen lets it).
        assertTrue(fragment.rankScroll.getScrollX() > fragment.dp(272));

        // A direct scroll, with no tab click, also moves the selection: dp(272) + 20 selects tab
        // 1.
        fragment.rankScroll.scrollTo(fragment.dp(272) + 20, 0);
        assertEquals(1, fragment.selectedTab);
        assertEquals(Color.rgb(51, 51, 51), douyin.getCurrentTextColor());
        assertEquals(Color.rgb(176, 176, 176), bilibili.getCurrentTextColor());
    }

    @Test
    public void aHotItemOpensItsTabsSearch() throws Exception {
        HomeFragment fragment = open();
        await(() -> HomeFragment.hotSearchLoaded && card(fragment, 1).getChildCount() == 10);
        card(fragment, 1).getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The item text is URI-encoded into that tab's search address, passed in the "ScanResult"
        // extra.
        assertEquals("https://www.douyin.com/search/" + Uri.encode("多地迎来降温天气") + "?source=normal_search&type=general",
                page.getStringExtra("ScanResult"));
        // The default is true, so a missing extra fails this check.
        assertFalse(page.getBooleanExtra("private_window", true));

        fragment.rootView.findViewById(R.id.camera).performClick();
        assertEquals("com.example.framework.home.BarcodePriceActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
