/*
 * Runs startup on the entry screen once the stored agreement flag is set: a six-second progress
 * tracker and StartupTask mode 4. Without the flag it first shows a non-cancellable agreement
 * dialog whose two buttons get AgreementClickListener modes 1 and 2. Splash loading waits for the
 * ad SDK: retryAfterPermission loads at once or polls every 500 ms with a 10-second fallback, and
 * loadSplashAd builds the slot config and issues the request. routeAfterSplash then opens
 * MainActivity or sends messages 3 and 4 to mainHandler. reportEvent and reportDeviceInfo build
 * JSON bodies by hand and post them through the shared ApiClient.
 */
package com.example.framework.ui;

import app.adsdk.AdConfig;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlotConfig;
import adsdk.AdType;
import app.adsdk.FinishDialogTask;
import app.adsdk.FinishWelcomeTask;

import adconfig.AdConfigBuilder;

import app.callback.ActivityRef;

import app.browser.MultiCaseCallback;

import app.api.AdDataProvider;
import api.ApiClient;

import app.welcome.AgreementClickListener;
import app.welcome.AgreementDialog;
import app.welcome.GuardActivity;
import app.welcome.LoadingDialog;
import app.welcome.MessageDispatcher;
import app.welcome.ProgressTracker;
import app.welcome.SplashAdCallback;
import app.welcome.StartupTask;
import app.welcome.WelcomeCallback;

import util.MessageFormatter;

import ads.AdEventHandler;
import ads.AdHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;
import com.byazt.fgj.wk;
import com.byazt.kwh.SplashAd;
import com.example.framework.MainActivity;
import com.example.framework.manage.MyApplication;

import common.AdSettings;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class WelcomeLogoActivity extends GuardActivity {

    public static final int DEFAULT_CODE = 0;
    public ProgressBar updateProgress;
    public ProgressTracker progressTracker;
    public Thread networkReportThread;
    public TextView tvDeviceId;
    public String oaid;
    public int area;
    public Handler timeoutHandler;
    public StartupTask timeoutTask;
    public FrameLayout splashContainer;
    public SplashAd primaryAd;
    public SplashAd secondaryAd;
    public WelcomeCallback splashCallback;
    public SplashAdCallback secondaryCallback;
    public AdSlotConfig splashRequest;
    public AdSlotConfig secondaryRequest;
    public boolean customerService = false;
    /**
     * Read in routeAfterSplash: with startupMode 1, true sends the flow down the message route
     * instead of straight to MainActivity.
     */
    public boolean adTimedOut = false;
    public boolean needToShowAd = false;
    public String marketPackage = "";
    public boolean reported = false;
    public boolean isRequestPermission = false;
    /**
     * Written into the device report as a bare JSON number, not a quoted string.
     */
    public int vpnState = 0;
    /**
     * Delay in milliseconds between message 3 and message 4 in routeAfterSplash.
     */
    public final int timeoutMillis;
    public int progressValue;
    /**
     * Built in the constructor with a MessageDispatcher that handles this handler's messages. It
     * carries the SDK polling, the fallback task and messages 3 and 4, which onDestroy clears in
     * one call.
     */
    public final Handler mainHandler;

    public WelcomeLogoActivity() {
        timeoutMillis = 500;
        progressValue = 0;
        mainHandler = new Handler(new MessageDispatcher(0, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // True only when the launching intent carries this exact action; openMainActivity forwards
        // it as the "open_customer_request" extra.
        this.customerService = "com.example.framework.action.CUSTOMER_SERVICE".equals(getIntent().getAction());
        setContentView(R.layout.activity_welcome);
        View mainView = findViewById(R.id.main);
        MultiCaseCallback windowInsetsListener = new MultiCaseCallback(7, this);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, windowInsetsListener);
        this.tvDeviceId = findViewById(R.id.tv_id);
        // appPackage holds the package name; reportEvent and reportDeviceInfo send it as "appName".
        MyApplication.appPackage = getApplicationContext().getPackageName();
        networkReportThread = new Thread(new StartupTask(this, 3));
        updateProgress = findViewById(R.id.update_progress);
        progressTracker = new ProgressTracker(this);
        // A missing key reads as false, so a first launch always goes to the dialog branch.
        boolean isAgreed = AdEventHandler.prefs.getBoolean("isAgree", false);
        if (isAgreed) {
            timeoutHandler = new Handler(Looper.getMainLooper());
            // Paused again in openMainActivity and in onDestroy.
            progressTracker.start(6000);
            // Posted rather than run inline, so StartupTask mode 4 runs after onCreate has
            // returned.
            timeoutHandler.post(new StartupTask(this, 4));
        } else {
            // Consent not given yet: show the privacy agreement dialog first
            AgreementDialog agreementDialog = new AgreementDialog(this);
            // The content view must be set before the findViewById calls below, or they find no
            // views.
            agreementDialog.setContentView(R.layout.dialog_welcome);
            Window dialogWindow = agreementDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            TextView tvTitle = agreementDialog.findViewById(R.id.tv_title);
            TextView tvContent = agreementDialog.findViewById(R.id.tv_body);
            agreementDialog.messageView = tvContent;
            TextView btnRefuse = agreementDialog.findViewById(R.id.tv_cancel);
            TextView btnAgree = agreementDialog.findViewById(R.id.tv_submit);
            // Back presses and outside touches cannot close the dialog, so it ends only through
            // its buttons or the content listener.
            agreementDialog.setCancelable(false);
            // Makes the anchor spans produced by Html.fromHtml respond to taps. Their hrefs are
            // bare names rather than URLs.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setOnClickListener(new AgreementClickListener(agreementDialog, this));
            agreementDialog.show();
            String title = "欢迎使用" + getString(R.string.app_name);
            tvTitle.setText(title);
            String htmlText = "我们非常注重您的个人信息保护。关于个人信息收集和使用的详细信息，在使用应用前，请您认真查阅<a href='privacy_policy'>《隐私政策》</a>和<a href='user_agreement'>《用户协议》</a>，您同意并接受全部条款后再使用我们的服务。";
            tvContent.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            String refuseText = "不同意并退出";
            btnRefuse.setOnClickListener(new AgreementClickListener(this, agreementDialog, 2));
            btnAgree.setOnClickListener(new AgreementClickListener(this, agreementDialog, 1));
            btnRefuse.setText(refuseText);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // If the static dialog is missing or was made for another activity, a new one bound to
        // this activity replaces it before isShowing is checked.
        if (LoadingDialog.instance == null || LoadingDialog.hostActivity != this) {
            LoadingDialog.instance = new LoadingDialog(this);
            LoadingDialog.hostActivity = this;
        }
        if (LoadingDialog.instance.isShowing()) {
            if (LoadingDialog.instance == null || LoadingDialog.hostActivity != this) {
                LoadingDialog.instance = new LoadingDialog(this);
                LoadingDialog.hostActivity = this;
            }
            LoadingDialog.instance.dismiss();
        }
        // The statics let go of this activity once it is destroyed.
        LoadingDialog.instance = null;
        LoadingDialog.hostActivity = null;
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        // The SDK polling, its fallback and the splash messages end with the activity.
        this.mainHandler.removeCallbacksAndMessages(null);
        // Both the primary ad and its mediation manager may be absent, so each is checked before
        // destroy.
        if (this.primaryAd != null && this.primaryAd.getMediationManager() != null) {
            this.primaryAd.getMediationManager().destroy();
        }
        this.progressTracker.pause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10086 is handled here; any other code goes only to super.
        if (requestCode == 10086) {
            // The grant result is not used; loading continues either way
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            this.retryAfterPermission();
        }
    }

    /**
     * State 2 of startupMode skips ad loading completely; routeAfterSplash sends that state
     * straight to MainActivity.
     */
    public final void retryAfterPermission() {
        if (MyApplication.startupMode != 2) {
            if (AdSdk.instance.isSdkReady()) {
                this.loadSplashAd();
                return;
            }
            // The fallback is kept in timeoutTask so waitForReadyThenLoadAd can remove it. For
            // example, if the SDK is ready on the third poll, at about 1500 ms, the 10000 ms
            // fallback is removed before it fires.
            StartupTask task = this.timeoutTask = new StartupTask(this, 0);
            mainHandler.postDelayed(task, 10000);
            this.waitForReadyThenLoadAd();
        }
    }

    /**
     * Polls the SDK every 500 ms until it is ready or the activity is destroyed, which also drops
     * the fallback task posted by retryAfterPermission.
     */
    public final void waitForReadyThenLoadAd() {
        boolean ready = AdSdk.instance.isSdkReady();
        Handler handler = mainHandler;
        if (ready) {
            handler.removeCallbacks(timeoutTask);
            loadSplashAd();
        } else {
            handler.postDelayed(new StartupTask(this, 1), 500);
        }
    }

    public final void loadSplashAd() {
        AdType adType = AdType.UNKNOWN;
        String slotId = AdHelper.slotId3;
        // Screen size in dp is pixels divided by density; 1080 px at density 3.0 gives a width of
        // 360 dp.
        float widthDp = getApplicationContext().getResources().getDisplayMetrics().widthPixels
                / getResources().getDisplayMetrics().density;
        float heightDp = getApplicationContext().getResources().getDisplayMetrics().heightPixels
                / getResources().getDisplayMetrics().density;
        HashMap<String, Object> configExtra = new HashMap<>();
        configExtra.put("show_adn_load_error_detail", true);
        AdConfigBuilder mediationConfig = new AdConfigBuilder();
        // The mediation layer gets volume 0 and an 80 by 80 size, separate from the slot sizes
        // below.
        mediationConfig.volume = 0.0f;
        mediationConfig.extras = configExtra;
        mediationConfig.customData = "";
        mediationConfig.width = 80.0f;
        mediationConfig.height = 80.0f;
        AdSlotConfig config = new AdSlotConfig();
        config.slotId = slotId;
        config.adCount = 1;
        config.supportDeepLink = true;
        config.preload = false;
        // The image size is fixed at 640 by 320, while the express size follows the screen in dp.
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.expressWidth = widthDp;
        config.expressHeight = heightDp;
        config.rewardName = null;
        config.userId = "defaultUser";
        config.orientation = 2;
        config.autoPlay = true;
        config.mediaExtra = null;
        config.nativeAdType = 0;
        config.extraParam = null;
        config.userData = null;
        config.experimentId = null;
        config.primeSlotId = null;
        config.rewardAmount = 0;
        config.bidToken = null;
        config.adId = null;
        config.adType = adType;
        config.creativeId = null;
        config.loadSequence = 0;
        config.mediationConfig = mediationConfig;
        // Kept in a field so the request stays reachable after this method returns.
        splashRequest = config;
        AdNative adNative = AdSdk.instance.getAdManager().createAdNative(this);
        WelcomeCallback callback = new WelcomeCallback(this);
        splashCallback = new WelcomeCallback(this);
        // The request goes out with the callback built just above and 5000 as the last argument.
        adNative.loadSplashAd(splashRequest, callback, 5000);
    }

    public static void routeAfterSplash(WelcomeLogoActivity activity) {
        int state = MyApplication.startupMode;
        // The && binds tighter than ||, so this goes to main when state is 2, or when state is 1
        // and the ad load has not timed out.
        if (state == 1 && !activity.adTimedOut || state == 2) {
            activity.openMainActivity();
        } else {
            // Message 3 is sent at once and message 4 follows timeoutMillis (500 ms) later; the
            // dispatcher handles both, and onDestroy drops any still pending.
            Handler handler = activity.mainHandler;
            handler.obtainMessage(3).sendToTarget();
            Message timeoutMessage = new Message();
            timeoutMessage.what = 4;
            handler.sendMessageDelayed(timeoutMessage, activity.timeoutMillis);
        }
    }

    public final void openMainActivity() {
        // Stops the progress tracker before leaving, so it does not keep running for a screen that
        // is closing.
        progressTracker.pause();
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("open_customer_request", customerService);
        startActivity(mainIntent);
        // Finishing means Back from MainActivity does not return to this screen.
        finish();
    }

    /**
     * The body is built by hand and ends with appPackage followed by the closing quote and brace.
     */
    public final void reportEvent(String eventType, String reason) {
        // Reports only while the shared client is available; otherwise it falls to the branch that
        // rebuilds the client.
        boolean available = !ApiClient.instance.isUnavailable();
        if (available) {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"code\":\"29003\",")
                    .append("\"version\":\"").append(MyApplication.versionName).append("\",")
                    .append("\"pushlishSource\":\"oppo\",")
                    .append("\"appName\":\"");
            String jsonString = MessageFormatter.build(sb, MyApplication.appPackage, "\"}");
            RequestBody requestBody = RequestBody.create(jsonString, MyApplication.JSON_MEDIA_TYPE);
            String url = MyApplication.RISK_CONFIG_URL;
            // eventType and reason are not in the body; they reach the response handling only
            // through the ActivityRef callback.
            ApiClient.instance.post(requestBody, url, new ActivityRef(this, eventType, reason));
        } else {
            // The client is unavailable: create a fresh one and try again
            ApiClient.instance = new ApiClient();
            // After init the same call runs again, now using the new client.
            ApiClient.instance.init();
            reportEvent(eventType, reason);
        }
    }

    public final void reportDeviceInfo(String eventType, String status) {
        String appId = MyApplication.adAppId;
        // Taken before the config is built and stored in extras, giving a starting timestamp in
        // milliseconds since boot.
        long initToReportStartTime = SystemClock.elapsedRealtime();
        AdEventHandler eventHandler = new AdEventHandler(3);
        String appName = MyApplication.appName;
        AdDataProvider dataProvider = new AdDataProvider();
        Long bootTime = initToReportStartTime;
        HashMap<String, Object> extraParams = new HashMap<>();
        extraParams.put("csj_b_st_ts", bootTime);
        AdConfig adConfig = new AdConfig();
        adConfig.appId = appId;
        adConfig.appName = appName;
        adConfig.dataProvider = dataProvider;
        adConfig.eventHandler = eventHandler;
        adConfig.extras = extraParams;
        wk.bm(this);
        // A second timestamp taken after the call just above, so the two extras bracket it.
        extraParams.put("csj_c_i_ts", SystemClock.elapsedRealtime());
        // Kept in a static field; the start call below reads it back from there, not from the
        // local variable.
        FinishDialogTask.config = adConfig;
        AdConfig config = FinishDialogTask.config;
        if (config == null) {
            throw new IllegalArgumentException("TTAdConfig is null, please check.");
        }
        // Must run before getContext, which supplies the context passed to AdSdk.instance.start.
        FinishWelcomeTask.init(this);
        if (!com.byazt.ks.g_2.bm() && config.extras != null) {
            Object liveInitObject = config.extras.get("live_init");
            // Forwarded only when extras holds a Map under "live_init"; any other value type is
            // ignored.
            if (liveInitObject instanceof Map) {
                com.byazt.av.s.instance().setLiveInitExtra((Map) liveInitObject);
            }
        }
        AdSettings startCallback = new AdSettings(5);
        if (FinishDialogTask.config == null) {
            throw new IllegalArgumentException("TTAdConfig is null, please exec TTAdSdk.init before TTAdSdk.start.");
        } else {
            Context context = FinishWelcomeTask.getContext();
            AdSdk.instance.start(context, FinishDialogTask.config, startCallback);
            // Set only after the start call returns without an exception.
            marketPackage = "com.heytap.market";
        }
        // The IP is fetched when the field is null and again when the value is empty. The second
        // check assumes the first fetch did not return null.
        if (MyApplication.publicIp == null) {
            MyApplication.publicIp = MyApplication.fetchPublicIp();
        }
        String publicIp = MyApplication.publicIp;
        if (publicIp.isEmpty()) {
            MyApplication.publicIp = MyApplication.fetchPublicIp();
        }
        String oaidValue = oaid;
        if (oaidValue != null && !oaidValue.isEmpty()) {
            // Quotes are escaped so the value can sit inside a JSON string; for example ab"c
            // becomes ab\"c. The escaped value replaces the field.
            oaid = oaidValue.replace("\"", "\\\"");
        }
        // Unlike reportEvent, an unavailable client ends the report here without rebuilding the
        // client.
        boolean unavailable = ApiClient.instance.isUnavailable();
        if (unavailable) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // eventType becomes a key with status as its value; for example "launch" and "ok" add
        // "launch":"ok". area is written as a quoted string, such as "area":"0".
        sb.append("{\"appName\":\"").append(MyApplication.appPackage).append("\",")
                .append("\"code\":\"29003\",")
                .append("\"deviceId\":\"").append(MyApplication.deviceId).append("\",")
                .append("\"ip\":\"").append(MyApplication.publicIp).append("\",")
                .append("\"vpn\":").append(vpnState).append(",")
                .append("\"").append(eventType).append("\":\"").append(status).append("\",")
                .append("\"pushlishSource\":\"oppo\",")
                .append("\"area\":\"").append(area).append("\",")
                .append("\"sdkOaid\":\"").append(oaid).append("\",")
                .append("\"version\":\"");
        String jsonString = MessageFormatter.build(sb, MyApplication.versionName, "\"}");
        RequestBody requestBody = RequestBody.create(jsonString, MyApplication.JSON_MEDIA_TYPE);
        String url = MyApplication.ADVERT_MODEL_URL;
        // The response is handled by a new WelcomeCallback bound to this activity.
        ApiClient.instance.post(requestBody, url, new WelcomeCallback(this));
    }

    @Override
    public final boolean isEligibleForLaunch() {
        return false;
    }
}
