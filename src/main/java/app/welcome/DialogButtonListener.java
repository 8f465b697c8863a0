/*
 * Shared button handler for the welcome screen's error and update dialogs: the action number tells
 * which runnable type target holds and what to do. Most actions just finish the activity reached
 * through that target. Actions 2 and 6 try to open the app's store page and fall back to a toast
 * and finish.
 */
package app.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.example.framework.manage.MyApplication;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Must match target's runtime type as cast in onClick, otherwise the cast throws
     * ClassCastException.
     */
    public final int action;
    public final Runnable target;

    public DialogButtonListener(Runnable target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                ((StartupTask) ((DeviceInfoErrorTask) this.target).holder.target).activity.finish();
                return;
            case 1:
                ((NetworkErrorDialog) this.target).callback.activity.finish();
                return;
            case 2:
                VersionErrorDialog versionDialog = (VersionErrorDialog) this.target;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market URI is built from MyApplication.appPackage. setPackage limits the
                    // intent to one store app.
                    intent.setData(Uri.parse("market://details?id=" + MyApplication.appPackage));
                    intent.setPackage(versionDialog.callback.activity.marketPackage);
                    versionDialog.callback.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(versionDialog.callback.activity, "请手动前往应用商店更新", Toast.LENGTH_LONG).show();
                    versionDialog.callback.activity.finish();
                    return;
                }
            case 3:
                ((LoadErrorDialog) this.target).callback.activity.finish();
                return;
            case 4:
                ((UpgradingDialog) this.target).callback.activity.finish();
                return;
            case 5:
                ((NetworkErrorAlert) this.target).holder.activity.finish();
                return;
            case 6:
                // Same store flow as action 2, reached through VersionErrorAlert's holder.
                VersionErrorAlert versionAlert = (VersionErrorAlert) this.target;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + MyApplication.appPackage));
                    intent.setPackage(versionAlert.holder.activity.marketPackage);
                    versionAlert.holder.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(versionAlert.holder.activity, "请手动前往应用商店更新", Toast.LENGTH_LONG).show();
                    versionAlert.holder.activity.finish();
                    return;
                }
            case 7:
                ((LoadErrorAlert) this.target).holder.activity.finish();
                return;
            case 8:
                ((app.callback.ActivityRef) ((holder.ContextHolder) ((NetworkErrorRetryDialog) this.target).holder.target).ref).activity.finish();
                return;
            case 9:
                ((app.callback.ActivityRef) ((holder.ContextHolder) ((UpgradingRetryDialog) this.target).holder.target).ref).activity.finish();
                return;
            case 10:
                ((UpgradingAlert) this.target).holder.activity.finish();
                return;
            // Every action outside 0 to 10 is treated as an UnsupportedDeviceDialog.
            default:
                ((UnsupportedDeviceDialog) this.target).activity.finish();
                return;
        }
    }
}
