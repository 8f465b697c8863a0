package app.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.example.framework.manage.MyApplication;
import com.example.framework.ui.WelcomeLogoActivity;

/**
 * action picks how target is cast. The caller must pass the Runnable type that matches its action,
 * or the cast throws ClassCastException.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Runnable target;

    public DialogButtonListener(Runnable runnable, int i) {
        this.action = i;
        this.target = runnable;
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
                VersionErrorDialog marketUpdateTask = (VersionErrorDialog) this.target;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The market URI is built from MyApplication.lastIp. setPackage limits the
                    // intent to one store app.
                    intent.setData(Uri.parse("market://details?id=" + MyApplication.lastIp));
                    intent.setPackage(marketUpdateTask.callback.activity.marketPackage);
                    marketUpdateTask.callback.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(marketUpdateTask.callback.activity, "请手动前往应用商店更新", 1).show();
                    marketUpdateTask.callback.activity.finish();
                    return;
                }
            case 3:
                ((LoadErrorDialog) this.target).callback.activity.finish();
                return;
            case 4:
                ((UpgradingDialog) this.target).callback.activity.finish();
                return;
            case 5:
                ((WelcomeLogoActivity) ((NetworkErrorAlert) this.target).holder.activity).finish();
                return;
            case 6:
                VersionErrorAlert marketUpdateFallbackTask = (VersionErrorAlert) this.target;
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("market://details?id=" + MyApplication.lastIp));
                    intent2.setPackage(((WelcomeLogoActivity) marketUpdateFallbackTask.holder.activity).marketPackage);
                    ((WelcomeLogoActivity) marketUpdateFallbackTask.holder.activity).startActivity(intent2);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText((WelcomeLogoActivity) marketUpdateFallbackTask.holder.activity, "请手动前往应用商店更新", 1).show();
                    ((WelcomeLogoActivity) marketUpdateFallbackTask.holder.activity).finish();
                    return;
                }
            case 7:
                ((WelcomeLogoActivity) ((LoadErrorAlert) this.target).holder.activity).finish();
                return;
            case 8:
                ((WelcomeLogoActivity) ((app.callback.ActivityRef) ((holder.ContextHolder) ((NetworkErrorRetryDialog) this.target).holder.target).ref).activity).finish();
                return;
            case 9:
                ((WelcomeLogoActivity) ((app.callback.ActivityRef) ((holder.ContextHolder) ((UpgradingRetryDialog) this.target).holder.target).ref).activity).finish();
                return;
            case 10:
                ((WelcomeLogoActivity) ((UpgradingAlert) this.target).holder.activity).finish();
                return;
            default:
                ((UnsupportedDeviceDialog) this.target).activity.finish();
                return;
        }
    }
}
