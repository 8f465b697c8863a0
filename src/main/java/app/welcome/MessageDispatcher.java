/*
 * Routes Handler messages to one of two behaviours fixed at construction: kind 0 drives the
 * welcome activity's splash screen, kind 4 advances a guide banner, and any other kind does
 * nothing and returns false. For kind 0, message.what selects the step: 0 copies progressValue
 * into the progress bar, 1 moves primaryAd's splash view into splashContainer, 2 does the same for
 * secondaryAd and refreshes progressTracker, 3 detaches the primary view and empties the
 * container, and 4 requests a secondary splash ad. The what=4 load and the what=2 display are
 * linked through SplashAdCallback, which stores the loaded ad on the activity and then sends
 * what=2 to mainHandler.
 */
package app.welcome;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bcdjj.djllq.R;
import com.byazt.kwh.SplashAd;
import com.example.framework.ui.WelcomeLogoActivity;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleGuideBanner;

import java.util.ArrayList;
import java.util.HashMap;

import adconfig.AdConfigBuilder;
import ads.AdHelper;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlotConfig;
import adsdk.AdType;
import banner.LoopingBanner;

public final class MessageDispatcher implements Handler.Callback {
    /**
     * Selects the branch in handleMessage. The target must match it, a WelcomeLogoActivity for 0
     * and a SimpleGuideBanner for 4, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MessageDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
        case 0: {
            int what = message.what;
            WelcomeLogoActivity activity = (WelcomeLogoActivity) this.target;
            // The nested checks test what against 0, 1, 2, 3 and 4 in turn; any other value
            // reaches return false without doing anything.
            if (what != 0) {
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            if (what == 4) {
                                AdType adType = AdType.UNKNOWN;
                                String slotId = AdHelper.slotId3;
                                int widthPixels = activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                                int heightPixels = activity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                                HashMap<String, Object> extras = new HashMap<>();
                                extras.put("show_adn_load_error_detail", Boolean.TRUE);
                                AdConfigBuilder mediationConfig = new AdConfigBuilder();
                                mediationConfig.volume = 0.0F;
                                mediationConfig.extras = extras;
                                mediationConfig.customData = "";
                                mediationConfig.width = 80.0F;
                                mediationConfig.height = 80.0F;
                                AdSlotConfig adSlotConfig = new AdSlotConfig();
                                adSlotConfig.slotId = slotId;
                                adSlotConfig.adCount = 1;
                                adSlotConfig.supportDeepLink = true;
                                adSlotConfig.preload = false;
                                adSlotConfig.imageWidth = widthPixels;
                                adSlotConfig.imageHeight = heightPixels;
                                adSlotConfig.expressWidth = 0.0F;
                                adSlotConfig.expressHeight = 0.0F;
                                adSlotConfig.rewardName = null;
                                adSlotConfig.userId = "defaultUser";
                                adSlotConfig.orientation = 2;
                                adSlotConfig.autoPlay = true;
                                adSlotConfig.mediaExtra = null;
                                adSlotConfig.nativeAdType = 0;
                                adSlotConfig.extraParam = null;
                                adSlotConfig.userData = null;
                                adSlotConfig.experimentId = null;
                                adSlotConfig.primeSlotId = null;
                                adSlotConfig.rewardAmount = 0;
                                adSlotConfig.bidToken = null;
                                adSlotConfig.adId = null;
                                adSlotConfig.adType = adType;
                                adSlotConfig.creativeId = null;
                                adSlotConfig.loadSequence = 0;
                                adSlotConfig.mediationConfig = mediationConfig;
                                // The load call below passes activity.secondaryRequest, so the
                                // stored config and the requested one are the same object.
                                activity.secondaryRequest = adSlotConfig;
                                AdNative adNative = AdSdk.instance.getAdManager().createAdNative(activity);
                                // Two separate SplashAdCallback instances share this dispatcher.
                                // loadCallback receives the load result, and secondaryCallback is
                                // the one SplashAdCallback.onAdLoaded attaches to the loaded ad
                                // for its timeout and close events.
                                SplashAdCallback loadCallback = new SplashAdCallback(this);
                                activity.secondaryCallback = new SplashAdCallback(this);
                                adNative.loadSplashAd(activity.secondaryRequest, loadCallback, 3500);
                                // If a secondary ad is already held from an earlier load, what=2
                                // is sent at once and that ad is shown without waiting for this
                                // request to finish.
                                if (activity.secondaryAd != null) {
                                    activity.mainHandler.obtainMessage(2).sendToTarget();
                                }
                            }
                        } else {
                            try {
                                SplashAd primaryAd = activity.primaryAd;
                                if (primaryAd != null) {
                                    View splashView = primaryAd.getSplashView();
                                    if (splashView != null) {
                                        // A View can have only one parent, and addView on a view
                                        // that still has one throws IllegalStateException, so the
                                        // splash view is detached first.
                                        ViewParent parent = splashView.getParent();
                                        if (parent instanceof ViewGroup) {
                                            ((ViewGroup) parent).removeView(splashView);
                                        }
                                    }

                                    // The container is cleared only when a primary ad exists; with
                                    // primaryAd null, what=3 leaves it unchanged.
                                    activity.splashContainer.removeAllViews();
                                }
                            } catch (Exception e) {
                                // Unlike what=0 and what=1, which only print the stack trace,
                                // what=2 and what=3 rethrow any failure unchecked, so it
                                // propagates out of handleMessage on the handler's thread.
                                throw new RuntimeException(e);
                            }
                        }
                    } else {
                        try {
                            // secondaryAd is read without a null check. The two places in these
                            // files that send what=2 do so only after secondaryAd has been set.
                            View splashView = activity.secondaryAd.getSplashView();
                            if (splashView != null) {
                                ViewParent parent = splashView.getParent();
                                if (parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeView(splashView);
                                }
                            }

                            activity.splashContainer.removeAllViews();
                            activity.splashContainer.addView(splashView);
                            activity.progressTracker.refresh();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    try {
                        View splashView = activity.primaryAd.getSplashView();
                        if (splashView != null) {
                            ViewParent parent = splashView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(splashView);
                            }
                        }

                        activity.splashContainer.removeAllViews();
                        activity.splashContainer.addView(splashView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // Copies the activity's current progressValue into the bar; any exception is
                    // printed and ignored.
                    activity.updateProgress.setProgress(activity.progressValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Returning false lets the Handler also run its own handleMessage for this message, as
            // Handler.Callback specifies.
            return false;
        }
        case 4: {
            LoopingBanner guideBanner = (SimpleGuideBanner) this.target;
            // The banner moves to page 1 only when canAdvance() allows it, and the message is
            // reported as handled either way.
            if (guideBanner.canAdvance()) {
                guideBanner.viewPager.setCurrentItem(1);
            }

            return true;
        }
        }
        return false;
    }
}
