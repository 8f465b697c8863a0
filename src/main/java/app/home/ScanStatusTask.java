/*
 * Updates the barcode screen's status label. Kind 0 only shows the message; any other kind also
 * clears resultShowing, marks the scanner as started and resumes the camera view.
 */
package app.home;

import android.view.View;

import com.example.framework.home.BarcodePriceActivity;

public final class ScanStatusTask implements Runnable {
    public final int kind;
    public final BarcodePriceActivity activity;
    public final String message;

    public ScanStatusTask(BarcodePriceActivity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    BarcodePriceActivity activity = this.activity;
                    activity.statusText.setText(message);
                    activity.statusText.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                {
                    // Shows the message and resumes scanning.
                    BarcodePriceActivity activity = this.activity;
                    activity.resultShowing = false;
                    activity.scannerStarted = true;
                    // Reuses the kind 0 path to set the label. When called on the UI thread,
                    // runOnUiThread runs it at once, so the text is set before the camera resumes.
                    activity.runOnUiThread(new ScanStatusTask(activity, message, 0));
                    activity.barcodeView.getBarcodeView().resume();
                    return;
                }
        }
    }

}
