/*
 * Handles the secondary splash ad requested by MessageDispatcher's what=4 step and reaches the
 * activity through that dispatcher's target. A price below a positive MyApplication.ecpmFloor sets
 * startupMode to 2. A loaded ad is stored as secondaryAd, given activity.secondaryCallback as its
 * listener, and shown by sending what=2. A timeout only sets adTimedOut, and closing the ad opens
 * the main activity.
 */
package app.welcome;

import com.byazt.kwh.SplashAd;
import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;

import adsdk.SplashAdEventListener;
import adsdk.SplashAdLifecycleListener;
import ads.AdHelper;
import ads.bid.BidAdInfo;

public final class SplashAdCallback implements SplashAdLifecycleListener, SplashAdEventListener {
    public final MessageDispatcher holder;

    public SplashAdCallback(MessageDispatcher holder) {
        this.holder = holder;
    }

    @Override
    public void onEcpmReady(SplashAd splashAd) {
        BidAdInfo bidAdInfo = splashAd.getMediationManager().getShowEcpm();
        AdHelper.reportWithOaid(bidAdInfo, "3");
        String ecpm = bidAdInfo.getEcpm();
        String price = "0.00";
        if (ecpm != null) {
            String showEcpm = bidAdInfo.getEcpm();
            // A missing ECPM, an empty one or the literal text "null" leaves price at "0.00"; any
            // other non-numeric value makes parseDouble throw NumberFormatException.
            if (!showEcpm.isEmpty() && !showEcpm.equals("null")) {
                price = showEcpm;
            }
        }

        double doublePrice = Double.parseDouble(price);
        // Unlike WelcomeCallback, a price of 0.00 also switches the mode to 2 whenever
        // ecpmFloor is positive.
        if (doublePrice < (double) MyApplication.ecpmFloor && MyApplication.ecpmFloor > 0) {
            MyApplication.startupMode = 2;
        }
    }

    @Override
    public void onAdLoaded(SplashAd splashAd) {
        WelcomeLogoActivity activity = (WelcomeLogoActivity) holder.target;
        activity.secondaryAd = splashAd;
        splashAd.setSplashAdListener(activity.secondaryCallback);
        activity.mainHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onAdTimeout() {
        ((WelcomeLogoActivity) holder.target).adTimedOut = true;
    }

    @Override
    public void onAdClosed() {
        WelcomeLogoActivity activity = (WelcomeLogoActivity) holder.target;
        activity.openMainActivity();
    }
}
