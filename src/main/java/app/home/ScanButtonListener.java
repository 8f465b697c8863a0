/*
 * Handles the barcode screen's two buttons. Kind 0 closes the screen, and any other kind starts
 * scanning, first asking for camera access if it has not been granted.
 */
package app.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.framework.home.BarcodePriceActivity;

import ad.callback.AdCallbackDispatcher;

public final class ScanButtonListener implements View.OnClickListener {
    public final int kind;
    public final BarcodePriceActivity activity;

    public ScanButtonListener(BarcodePriceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BarcodePriceActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    activity.finish();
                    return;
                }
            default:
                {
                    // Without camera permission, an explanation dialog is shown and the permission
                    // request is sent with code 10088. Scanning does not start in this branch, so
                    // it waits on the permission result.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        activity.startScanning();
                    } else {
                        AdCallbackDispatcher.showTopDialog(activity, "相机权限使用说明",
                                "需要使用设备后置摄像头进行扫码查价");
                        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 10088);
                    }
                    return;
                }
        }
    }

}
