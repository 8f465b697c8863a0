package app.callback;

import android.content.Context;

import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import org.json.JSONObject;

import java.io.IOException;

import ads.AdHelper;
import ads.bid.BidAdInfo;
import app.welcome.LoadErrorAlert;
import app.welcome.NetworkErrorAlert;
import app.welcome.UpgradingAlert;
import app.welcome.VersionErrorAlert;
import collections.SdkInitGuard;
import holder.ContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Kind 0 reads the reply of the startup's first call (the risk config, with the ad slot ids) for
 * the welcome screen; kind 1 sends a price report once the OAID is known.
 */
public final class ActivityRef implements Callback, OnGetOaidListener {
    public final int kind;
    public final WelcomeLogoActivity activity;
    public final String oaid;
    public final String imei;
    public final BidAdInfo info;
    public final String slotType;
    public final Context context;

    public ActivityRef(WelcomeLogoActivity activity, String oaid, String imei) {
        this(0, activity, oaid, imei, null, null, null);
    }

    public ActivityRef(int kind, BidAdInfo info, String slotType, Context context) {
        this(kind, null, null, null, info, slotType, context);
    }

    private ActivityRef(int kind, WelcomeLogoActivity activity, String oaid, String imei, BidAdInfo info, String slotType, Context context) {
        this.kind = kind;
        this.activity = activity;
        this.oaid = oaid;
        this.imei = imei;
        this.info = info;
        this.slotType = slotType;
        this.context = context;
    }

    /**
     * Only the kind 0 constructor sets activity, so these HTTP callbacks belong to that kind.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Posted to the activity's handler, because okhttp calls this off the main thread.
        activity.timeoutHandler.post(new NetworkErrorAlert(this));
    }

    /**
     * Code 200 goes on to the double-point call; the two known 400 messages and a non-2xx reply
     * show their alert and are reported.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Closes the response and its body on every path, including the early return.
        try (Response ignored = response) {
            if (!response.isSuccessful()) {
                activity.timeoutHandler.post(new UpgradingAlert(this));
                MyApplication.reportAbnormalUser("配置接口未启动");
                return;
            }
            // A body that is not JSON, or has no code, throws and is only printed; no alert is
            // shown.
            JSONObject json = new JSONObject(response.body().string());
            int code = json.getInt("code");
            // Any code other than 200 or 400 posts nothing.
            if (code == 200) {
                // The ad slot ids of this build; a missing or empty one leaves the id as it was.
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // optString with a default covers a missing key; getString is reached only for
                    // a non-empty value.
                    AdHelper.slotId1 = data.optString("slotId1", "").isEmpty() ? AdHelper.slotId1 : data.getString("slotId1");
                    AdHelper.slotId3 = data.optString("slotId3", "").isEmpty() ? AdHelper.slotId3 : data.getString("slotId3");
                    AdHelper.slotId5 = data.optString("slotId5", "").isEmpty() ? AdHelper.slotId5 : data.getString("slotId5");
                    AdHelper.slotId10 = data.optString("slotId10", "").isEmpty() ? AdHelper.slotId10 : data.getString("slotId10");
                }
                // Posted after the ids are stored, so the next step sees them.
                activity.timeoutHandler.post(new ContextHolder(5, this));
            } else if (code == 400) {
                String message = json.getString("message");
                // Exact matches only; any other 400 message posts no alert and is not reported.
                if (message.equals("未匹配到发布的apk包")) {
                    activity.timeoutHandler.post(new VersionErrorAlert(this));
                    MyApplication.reportAbnormalUser(code + "的oppo" + MyApplication.versionName + "版本异常");
                } else if (message.equals("One record is expected, but the query result is multiple records")) {
                    activity.timeoutHandler.post(new LoadErrorAlert(this));
                    MyApplication.reportAbnormalUser(code + "的oppo" + MyApplication.versionName + "配置过多");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetOaid(String oaid) {
        // A non-empty OAID becomes sessionId; otherwise only sessionToken is set, from the device
        // id.
        if (oaid != null && !oaid.isEmpty()) {
            MyApplication.sessionId = oaid;
        } else {
            MyApplication.sessionToken = SdkInitGuard.getDeviceId(context);
        }
        // The report is sent in both cases, after the id is stored.
        AdHelper.postPriceReport(info, slotType);
    }
}
