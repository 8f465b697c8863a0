/*
 * Runs one startup step of the welcome activity, chosen by the step number given at construction.
 * Step 0 queues step 2 on timeoutHandler and starts a cache-cleaning thread. Step 1 waits for
 * readiness before loading an ad, step 2 forces startupMode 2, fills the progress bar and opens
 * the main activity, and step 3 requests the OAID through UMConfigure. Any other step does
 * one-time setup: crash reporting, the API client, the ad SDK, AdHelper's shared state and the
 * device and version fields, and it ends by starting the network report thread.
 */
package app.welcome;

import android.content.pm.PackageManager;
import android.os.Build;

import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import ads.ActivityLifecycleTracker;
import ads.AdHelper;
import ads.AppInitState;
import adsdk.SdkInitializer;
import ad.callback.AdCallbackDispatcher;
import collections.SdkInitGuard;
import api.ApiClient;
import service.CacheCleanTask;
import common.AdSettings;

public final class StartupTask implements Runnable {
    public final int step;
    public final WelcomeLogoActivity activity;

    public StartupTask(WelcomeLogoActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                // post queues step 2 without a delay, so it runs as soon as timeoutHandler's queue
                // reaches it.
                activity.timeoutHandler.post(new StartupTask(activity, 2));
                (new Thread(new CacheCleanTask(1))).start();
                break;
            case 1:
                activity.waitForReadyThenLoadAd();
                break;
            case 2:
                MyApplication.startupMode = 2;
                activity.updateProgress.setProgress(100);
                activity.openMainActivity();
                break;
            case 3:
                AdCallbackDispatcher oaidListener = new AdCallbackDispatcher(10, this);
                UMConfigure.getOaid(activity, oaidListener);
                break;
            default:
                UMCrash.enableKillProcessAfterCrash(false);
                UMCrash.registerUMCrashCallback(new CrashCallbackImpl());
                (ApiClient.instance = new ApiClient()).init();
                MyApplication app = MyApplication.instance;
                // one-time SDK initialisation, double-checked
                if (!SdkInitGuard.initialized && app != null) {
                    synchronized (SdkInitGuard.class) {
                        if (!SdkInitGuard.initialized) {
                            SdkInitializer.init(app);
                            SdkInitGuard.initialized = true;
                        }
                    }
                }

                app = MyApplication.instance;
                AdSettings adListener = AdHelper.adListener;
                // AdHelper's fields are set up again whenever any of the three is null. An
                // existing adListener is kept; otherwise a new AdSettings(9) is created.
                if (AdHelper.app == null || AdHelper.toastHandler == null || adListener == null) {
                    AdHelper.app = app;
                    ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
                    if (app != null) {
                        app.registerActivityLifecycleCallbacks(tracker);
                    }
                    AppInitState initState = new AppInitState();
                    AdHelper.toastHandler = initState;
                    initState.app = AdHelper.app;
                    AdHelper.adListener = adListener == null ? new AdSettings(9) : adListener;
                }

                // Build.FINGERPRINT identifies the system build, so devices running the same build
                // get the same deviceId.
                MyApplication.deviceId = Build.FINGERPRINT;

                try {
                    // The version name is read from PackageInfo. If the lookup fails, versionName keeps
                    // its previous value.
                    MyApplication.versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // A Thread can be started only once, so running the default step twice for the
                // same activity throws IllegalThreadStateException here.
                activity.networkReportThread.start();
        }
    }
}
