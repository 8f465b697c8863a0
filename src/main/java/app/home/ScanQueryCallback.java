/*
 * Turns a decoded barcode into a product lookup and routes the reply back to BarcodePriceActivity.
 * barcodeResult pauses the scanner, shows a querying status and sends the request, with a new
 * instance as the HTTP callback. onResponse and onFailure then post either a RunOnUiTask that
 * fills in the result or a ScanStatusTask that shows a message and resumes scanning. The
 * resultShowing flag links these two halves.
 */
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

public final class ScanQueryCallback implements BarcodeCallback, Callback {
    public final BarcodePriceActivity activity;

    public ScanQueryCallback(BarcodePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void possibleResultPoints(List resultPoints) {
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        BarcodePriceActivity activity = this.activity;
        // While resultShowing is set, further decodes are dropped, so one scan makes one request.
        // A kind 1 ScanStatusTask clears the flag on failure; a successful result leaves it set.
        if (activity.resultShowing) {
            return;
        }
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
        HashMap query = new HashMap();
        query.put("key", "YOUR_API_KEY");
        query.put("barcode", result.getText());
        ApiClient.instance.request("https://api2.tanshuapi.com/api/barcode/v1/index", query, new ScanQueryCallback(activity));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BarcodePriceActivity activity = this.activity;
        // A network failure uses the kind 1 status task, which shows the message and also restarts
        // the scanner.
        activity.runOnUiThread(new ScanStatusTask(activity, "查询失败，请重新扫码", 1));
    }

    @Override
    public void onResponse(Call call, Response response) {
        BarcodePriceActivity activity = this.activity;
        try {
            try {
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject reply = new JSONObject(response.body().string());
                    // Success needs both code 1 and a data object. Otherwise the server's msg is
                    // shown, or a not-found message if msg is absent.
                    if (reply.optInt("code") == 1 && reply.optJSONObject("data") != null) {
                        JSONObject data = reply.optJSONObject("data");
                        activity.runOnUiThread(new RunOnUiTask(0, activity, data));
                    } else {
                        String msg = reply.optString("msg", "未查询到商品信息");
                        activity.runOnUiThread(new ScanStatusTask(activity, msg, 1));
                    }
                } else {
                    activity.runOnUiThread(new ScanStatusTask(activity, "查询失败，请重新扫码", 1));
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            // Body-read and JSON errors land here after the response is closed, and show a
            // parse-failure message that also resumes scanning.
            activity.runOnUiThread(new ScanStatusTask(activity, "商品信息解析失败", 1));
        }
    }
}
