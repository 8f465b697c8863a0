package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.framework.WebActivity;
import com.example.framework.manage.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import api.ApiClient;
import server.ServerTestBase;

public class CacheCleanTaskTest extends ServerTestBase {

    @Test
    public void aWebPageAfterBothAgreementPagesResendsTheDoublePointUntilItSucceeds() throws Exception {
        (ApiClient.instance = new ApiClient()).init();
        MyApplication.debugMode = true;
        MyApplication.riskChecked = true;
        Intent page = new Intent().putExtra("ScanResult", MyApplication.templateUrl);
        Robolectric.buildActivity(WebActivity.class, page).setup();
        await(() -> MyApplication.advertLoaded);
        Robolectric.buildActivity(WebActivity.class, page).setup();
        Thread.sleep(300);
        assertEquals(Collections.singletonList("/api/double/point"), paths());
        assertTrue(called("/api/double/point", "\"pushlishSource\":\"oppo\""));
    }
}
