package com.example.framework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bcdjj.djllq.R;
import com.example.framework.manage.MyApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import app.home.ScanQueryCallback;
import server.ReplacementServer;

/**
 * Each test gets its own replacement server, started before and stopped after.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodePriceActivityTest {
    ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port. The cached ApiClient is dropped so the next one is built
        // against this server's base rather than an earlier test's.
        server = ReplacementServer.start(Paths.get("stubs/server/data"), 0);
        MyApplication.SERVER_BASE = server.base();
        ApiClient.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each time so work posted from
     * background threads is delivered. It fails with "timed out" past the deadline.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the page and starts scanning through the camera permission note. */
    static BarcodePriceActivity scanning() {
        BarcodePriceActivity activity = Robolectric.buildActivity(BarcodePriceActivity.class).setup().get();
        activity.findViewById(R.id.button_scan).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("相机权限使用说明", ((TextView) note.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(activity.scannerStarted);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The code 10088 must match the one the activity requests with, or the grant is ignored.
        // The permission is granted on the app first so later checks also pass.
        activity.onRequestPermissionsResult(10088, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(note.isShowing());
        assertTrue(activity.scannerStarted);
        return activity;
    }

    /** Hands a decoded code in as the scanner library does. */
    static void decoded(BarcodePriceActivity activity, String code) {
        // Builds an EAN-13 result with raw bytes and result points left null and hands it to the
        // callback directly.
        new ScanQueryCallback(activity).barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.EAN_13), null));
    }

    @Test
    public void aFoundCodeFillsTheResultPanel() throws Exception {
        BarcodePriceActivity activity = scanning();
        decoded(activity, "6901234567892");
        // One idle runs the posted status update, so the querying text is seen before the lookup
        // reply, which is awaited separately.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在查询商品信息...", activity.statusText.getText().toString());
        await(() -> activity.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("纯牛奶", activity.goodsNameText.getText().toString());
        assertEquals("¥4.50", activity.priceText.getText().toString());
        assertEquals("商品规格：250ml", activity.specText.getText().toString());
        assertEquals("6901234567892", activity.barcodeText.getText().toString());
        assertEquals("180天", activity.shelfLifeText.getText().toString());
        // The placeholder resource is expected here, not a loaded picture.
        assertEquals(R.mipmap.empty, shadowOf(activity.productImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.scannerLayout.getVisibility());
        assertEquals(View.GONE, activity.statusText.getVisibility());
        assertTrue(activity.resultShowing);

        // Scanning again brings the scanner back.
        activity.findViewById(R.id.button_scan).performClick();
        assertEquals(View.VISIBLE, activity.scannerLayout.getVisibility());
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
        assertFalse(activity.resultShowing);
    }

    @Test
    public void anUnknownCodeShowsTheMessageAndScanningGoesOn() throws Exception {
        BarcodePriceActivity activity = scanning();
        decoded(activity, "123");
        await(() -> !activity.resultShowing);
        assertEquals("未找到条码 123 的商品", activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());
        assertTrue(activity.scannerStarted);
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
    }
}
