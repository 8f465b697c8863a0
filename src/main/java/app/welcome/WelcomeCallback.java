/*
 * Serves as the listener for the primary splash ad and as the OkHttp callback for the startup mode
 * request. For the ad, it applies the same ECPM floor check as SplashAdCallback except for zero
 * prices, stores a loaded ad as primaryAd, and sends what=1 to mainHandler after 300 ms. It passes
 * both timeouts and closes to routeAfterSplash. For the request, it reads uuid and advertModel
 * from a code 200 reply into MyApplication and posts error dialogs for failed or rejected replies.
 * It ends by either showing an unsupported-device dialog or finding the splash container and
 * calling retryAfterPermission.
 */
package app.welcome;

import android.os.Message;

import com.bcdjj.djllq.R;
import com.byazt.kwh.SplashAd;
import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;

import java.io.IOException;

import adsdk.SplashAdEventListener;
import adsdk.SplashAdLifecycleListener;
import ads.AdHelper;
import ads.AdEventHandler;
import ads.bid.BidAdInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import holder.ContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class WelcomeCallback implements SplashAdEventListener, Callback, SplashAdLifecycleListener {
    public final WelcomeLogoActivity activity;

    public WelcomeCallback(WelcomeLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEcpmReady(SplashAd splashAd) {
        BidAdInfo bidAdInfo = splashAd.getMediationManager().getShowEcpm();
        AdHelper.reportWithOaid(bidAdInfo, "3");
        String ecpm = bidAdInfo.getEcpm();
        if (ecpm == null || (ecpm = bidAdInfo.getEcpm()).isEmpty() || ecpm.equals("null")) {
            ecpm = "0.00";
        }
        // A zero price never changes the mode. Any other price below ecpmFloor switches it to
        // 2, for example "1.50" with ecpmFloor 5.
        if (!ecpm.equals("0.00")) {
            if (Double.parseDouble(ecpm) < (double) MyApplication.ecpmFloor &&
                    MyApplication.ecpmFloor > 0) {
                MyApplication.startupMode = 2;
            }
        }
    }

    @Override
    public void onAdLoaded(SplashAd splashAd) {
        activity.primaryAd = splashAd;
        splashAd.setSplashAdListener(activity.splashCallback);
        Message message = new Message();
        message.what = 1;
        activity.mainHandler.sendMessageDelayed(message, 300L);
    }

    @Override
    public void onAdTimeout() {
        // adTimedOut is set before routing so that routeAfterSplash sees the timeout.
        activity.adTimedOut = true;
        WelcomeLogoActivity.routeAfterSplash(activity);
    }

    @Override
    public void onAdClosed() {
        WelcomeLogoActivity.routeAfterSplash(activity);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // In mode 2 a network failure does not block startup: it continues through
        // retryAfterPermission instead of showing NetworkErrorDialog.
        if (MyApplication.startupMode == 2) {
            activity.retryAfterPermission();
        } else {
            activity.timeoutHandler.post(new NetworkErrorDialog(this));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // In every branch the follow-up work is posted to timeoutHandler rather than done inline.
        // the response is closed on every path; the early returns skip the mode check below
        try (Response ignored = response) {
            if (!response.isSuccessful()) {
                activity.timeoutHandler.post(new UpgradingDialog(this));
                MyApplication.reportAbnormalUser("模式接口未启动");
                return;
            }

            // string() reads and buffers the whole body, and it can be consumed only once.
            String body = response.body().string();
            if (!body.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.getInt("code");
                    // A code 400 with any other message, or any code other than 200 and 400, skips
                    // both branches and goes straight to the mode check at the end.
                    if (code == 400) {
                        String message = json.getString("message");
                        if (message.equals("未匹配到发布的apk包")) {
                            activity.timeoutHandler.post(new VersionErrorDialog(this));
                            MyApplication.reportAbnormalUser(code + "的oppo" + MyApplication.versionName + "版本异常");
                            return;
                        } else if (message.equals("One record is expected, but the query result is multiple records")) {
                            activity.timeoutHandler.post(new LoadErrorDialog(this));
                            MyApplication.reportAbnormalUser(code + "的oppo" + MyApplication.versionName + "配置过多");
                            return;
                        }
                    } else if (code == 200) {
                        // optString returns "" when data is missing, and new JSONObject("") throws
                        // JSONException. That exception is caught below, which leaves startupMode
                        // as it was before this reply.
                        JSONObject data = new JSONObject(json.optString("data"));
                        String uuid = data.getString("uuid");
                        // An empty uuid from the server falls back to the one saved earlier under
                        // "UUID", or to "" if none was saved.
                        if (!uuid.isEmpty()) {
                            MyApplication.uuid = data.getString("uuid");
                            AdEventHandler.prefs.edit().putString("UUID", uuid).apply();
                        } else {
                            MyApplication.uuid = AdEventHandler.prefs.getString("UUID", "");
                        }

                        // A missing or JSON-null advertModel, or one that is not a number, yields
                        // -1. The final check turns -1 into the unsupported-device dialog unless
                        // customerService forces mode 2.
                        MyApplication.startupMode = !data.isNull("advertModel") ? data.optInt("advertModel", -1) : -1;
                        // Mode 0 becomes 2 whenever adReady is set, so mode 0 survives only while
                        // adReady is false.
                        if (MyApplication.startupMode == 0 && MyApplication.adReady) {
                            MyApplication.startupMode = 2;
                        }

                        if (MyApplication.startupMode != 0) {
                            ScreenRecordDetector detector = GuardActivity.detector;
                            if (detector != null) {
                                detector.stop();
                            }
                        }

                        if (activity.customerService) {
                            // The server mode is saved once, only while savedServerMode still holds
                            // its -2 initial value, and the mode is then forced to 2.
                            if (MyApplication.savedServerMode == -2) {
                                MyApplication.savedServerMode = MyApplication.startupMode;
                            }

                            MyApplication.startupMode = 2;
                        }

                        activity.timeoutHandler.post(new ContextHolder(4, this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mode 2 always continues, whatever the slot ids. Any other mode shows the dialog when it
        // is negative or when any of the three slot ids is empty: mode 1 with slotId10 empty
        // fails, while mode 1 with all three set continues.
        if (MyApplication.startupMode != 2 && (MyApplication.startupMode < 0 ||
                AdHelper.slotId3.isEmpty() || AdHelper.slotId1.isEmpty() || AdHelper.slotId10.isEmpty())) {
            activity.timeoutHandler.post(new UnsupportedDeviceDialog(activity));
            String message = "加载异常，模式为" + MyApplication.startupMode + ",开=" + AdHelper.slotId3 +
                    ",信=" + AdHelper.slotId1 + ",插=" + AdHelper.slotId10;
            MyApplication.reportAbnormalUser(message);
        } else {
            // splashContainer is assigned before retryAfterPermission, so the later what=1 and
            // what=2 steps have a container to fill.
            activity.splashContainer = activity.findViewById(R.id.fl_content);
            activity.retryAfterPermission();
        }
    }
}
