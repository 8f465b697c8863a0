package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.example.framework.manage.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ads.AdHelper;
import adsdk.ShowBidInfo;
import api.ApiClient;
import server.ServerTestBase;

public class ActivityRefTest extends ServerTestBase {

    @Test
    public void aPriceReportWithNoIdYetGetsTheDeviceIdFirst() throws Exception {
        // The id is stored before reporting, so the report has to fetch it first.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "a1b2c3");
        (ApiClient.instance = new ApiClient()).init();
        AdHelper.reportWithOaid(new ShowBidInfo("splash-3"), "3");
        // The fetched id is sent as imei and also kept in sessionToken.
        await(() -> called("/api/ecpm/report", "\"imei\":\"a1b2c3\""));
        assertEquals("a1b2c3", MyApplication.sessionToken);
        assertTrue(called("/api/ecpm/report", "\"slotId\":\""));
    }
}
