package app.home;

import com.example.framework.home.BarcodePriceActivity;

import api.ApiClient;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One instance takes the decoded barcode and starts the lookup. A fresh instance then takes the
 * HTTP response.
 */
public final class ScanQueryCallback implements BarcodeCallback, Callback {
    public final BarcodePriceActivity activity;

    public ScanQueryCallback(BarcodePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void possibleResultPoints(List list) {
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        BarcodePriceActivity activity = this.activity;
        // Drops decodes that arrive while a lookup or result is active, so one scan triggers only
        // one request.
        if (activity.resultShowing) {
            return;
        }
        BarcodeResult barcodeResult = result;
        // Flags are set before the camera pauses, so queued decodes hit the guard above.
        activity.resultShowing = true;
        activity.scannerStarted = false;
        activity.barcodeView.getBarcodeView().pause();
        activity.runOnUiThread(new ScanStatusTask(activity, "正在查询商品信息...", 0));
        // Lazily creates the shared client, or re-initializes it when closed.
        ApiClient apiClient = ApiClient.instance;
        if (apiClient == null) {
            ApiClient.instance = new ApiClient();
            apiClient = ApiClient.instance;
            apiClient.init();
        } else if (apiClient.isUnavailable()) {
            ApiClient.instance.init();
        }
        HashMap map = new HashMap();
        map.put("key", "YOUR_API_KEY");
        map.put("barcode", barcodeResult.getText());
        // The response goes to a new callback bound to the same activity.
        ApiClient.instance.request("https://api2.tanshuapi.com/api/barcode/v1/index", map, new ScanQueryCallback(activity));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        int defaultValue = BarcodePriceActivity.DEFAULT_VALUE;
        BarcodePriceActivity activity = this.activity;
        activity.runOnUiThread(new ScanStatusTask(activity, "查询失败，请重新扫码", 1));
    }

    @Override
    public void onResponse(Call call, Response response) {
        BarcodePriceActivity activity2 = this.activity;
        try {
            try {
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject jSONObject = new JSONObject(response.body().string());
                    int defaultValue = BarcodePriceActivity.DEFAULT_VALUE;
                    // Only code 1 with a data object counts as a hit. Anything else shows the
                    // server message, or a default text, and resumes scanning.
                    if (jSONObject.optInt("code") == 1 && jSONObject.optJSONObject("data") != null) {
                        JSONObject data = jSONObject.optJSONObject("data");
                        activity2.runOnUiThread(new RunOnUiTask(0, activity2, data));
                    } else {
                        String msg = jSONObject.optString("msg", "未查询到商品信息");
                        activity2.runOnUiThread(new ScanStatusTask(activity2, msg, 1));
                    }
                } else {
                    int defaultValue = BarcodePriceActivity.DEFAULT_VALUE;
                    // A non-2xx reply or a missing body also resumes scanning.
                    activity2.runOnUiThread(new ScanStatusTask(activity2, "查询失败，请重新扫码", 1));
                }
            } finally {
                // The response is closed on every path, including parse failures.
                response.close();
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, shows the parse error and resumes scanning.
            int defaultValue = BarcodePriceActivity.DEFAULT_VALUE;
            activity2.runOnUiThread(new ScanStatusTask(activity2, "商品信息解析失败", 1));
        }
    }
}
