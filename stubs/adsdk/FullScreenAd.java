// Stand-in for the ad SDK's full-screen video ad (the ad SDK is not served): show() puts a
// full-screen dialog with a placeholder over the activity; a tap or back closes it.
package adsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import ads.bid.EcpmProvider;

public class FullScreenAd {

    private final ShowBidInfo showInfo;

    public FullScreenAd(String slotId) {
        showInfo = new ShowBidInfo(slotId);
    }

    public void show(Activity activity, FullScreenAdShowListener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = AdNative.placeholder(activity, 0xFF1565C0);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onFullScreenAdClose(this));
        dialog.show();
        listener.onFullScreenAdShow(this);
    }

    public EcpmProvider getMediationManager() {
        return () -> showInfo;
    }
}
