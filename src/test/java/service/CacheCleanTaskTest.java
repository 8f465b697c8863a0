package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.framework.WebActivity;
import com.example.framework.manage.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import api.ApiClient;
import server.ServerTestBase;

public class CacheCleanTaskTest extends ServerTestBase {

    private static void open(Intent page) {
        Robolectric.buildActivity(WebActivity.class, page).setup();
    }

    @Test
    public void aWebPageAfterBothAgreementPagesResendsTheDoublePointUntilItSucceeds() throws Exception {
        (ApiClient.instance = new ApiClient()).init();
        MyApplication.agreementViewed = true;
        MyApplication.privacyViewed = true;
        Intent page = new Intent().putExtra("ScanResult", MyApplication.privacyUrl);
        // A 500 answer must leave advertLoaded false, and the next page must send the call again.
        answer("/api/double/point", 500, "");
        open(page);
        // The wait covers both the recorded call and an idle OkHttp dispatcher, so the failure has
        // been handled before the flag is read.
        await(() -> paths().size() == 1 && ApiClient.instance.client.dispatcher().runningCallsCount() == 0);
        assertFalse(MyApplication.advertLoaded);

        answer("/api/double/point", 200, "{\"code\":200,\"message\":\"success\"}");
        open(page);
        await(() -> MyApplication.advertLoaded);
        // "pushlishSource" is matched exactly as the request spells it.
        assertTrue(called("/api/double/point", "\"pushlishSource\":\"oppo\""));

        // A page after the success sends nothing: wait for every thread it started and every call.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        open(page);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads made without a name are called "Thread-N". Only those started by this page
            // are joined.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join();
            }
        }
        await(() -> ApiClient.instance.client.dispatcher().runningCallsCount() == 0);
        // The failed call and the successful one; the third page sent nothing.
        assertEquals(Arrays.asList("/api/double/point", "/api/double/point"), paths());
    }
}
