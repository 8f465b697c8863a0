// Stand-in for the ad SDK's splash ad (the ad SDK is not served). Its view is a plain placeholder;
// the first time the view is attached to a window the ad counts as shown: the listener gets
// onEcpmReady once, and onAdClosed after a fixed display time.
package com.byazt.kwh;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ads.bid.BidAdInfo;
import ads.bid.DestroyableEcpmAd;
import adsdk.ShowBidInfo;
import adsdk.SplashAdEventListener;

public class SplashAd {

    static final long DISPLAY_MS = 3000;

    private final View splashView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ShowBidInfo showInfo;
    private SplashAdEventListener listener;
    private boolean shown;

    private final DestroyableEcpmAd manager = new DestroyableEcpmAd() {
        @Override
        public BidAdInfo getShowEcpm() {
            return showInfo;
        }

        @Override
        public void destroy() {
            handler.removeCallbacksAndMessages(null);
        }
    };

    // The view is the placeholder that the loader made.
    public SplashAd(View splashView, String slotId) {
        showInfo = new ShowBidInfo(slotId);
        this.splashView = splashView;
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (shown) {
                    return;
                }
                shown = true;
                if (listener != null) {
                    listener.onEcpmReady(SplashAd.this);
                }
                handler.postDelayed(() -> {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }, DISPLAY_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdEventListener listener) {
        this.listener = listener;
    }

    public DestroyableEcpmAd getMediationManager() {
        return manager;
    }
}
