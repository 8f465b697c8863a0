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
                ((ActivityTask) ((DeviceInfoErrorTask) this.target).holder.target).activity.finish();
                return;
            case 1:
                ((FinishActivityTask) this.target).owner.activity.finish();
                return;
            case 2:
                MarketUpdateTask marketUpdateTask = (MarketUpdateTask) this.target;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The market URI is built from MyApplication.lastIp. setPackage limits the
                    // intent to one store app.
                    intent.setData(Uri.parse("market://details?id=" + MyApplication.lastIp));
                    intent.setPackage(marketUpdateTask.owner.activity.marketPackage);
                    marketUpdateTask.owner.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(marketUpdateTask.owner.activity, "请手动前往应用商店更新", 1).show();
                    marketUpdateTask.owner.activity.finish();
                    return;
                }
            case 3:
                ((FinishDialogTask) this.target).owner.activity.finish();
                return;
            case 4:
                ((FinishOnDismissTask) this.target).owner.activity.finish();
                return;
            case 5:
                ((WelcomeLogoActivity) ((FinishWelcomeTask) this.target).ref.host).finish();
                return;
            case 6:
                MarketUpdateFallbackTask marketUpdateFallbackTask = (MarketUpdateFallbackTask) this.target;
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("market://details?id=" + MyApplication.lastIp));
                    intent2.setPackage(((WelcomeLogoActivity) marketUpdateFallbackTask.ref.host).marketPackage);
                    ((WelcomeLogoActivity) marketUpdateFallbackTask.ref.host).startActivity(intent2);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText((WelcomeLogoActivity) marketUpdateFallbackTask.ref.host, "请手动前往应用商店更新", 1).show();
                    ((WelcomeLogoActivity) marketUpdateFallbackTask.ref.host).finish();
                    return;
                }
            case 7:
                ((WelcomeLogoActivity) ((FinishWelcomeDialogTask) this.target).ref.host).finish();
                return;
            case 8:
                ((WelcomeLogoActivity) ((core.ActivityRef) ((support.ContextHolder) ((PrivacyFinishTask) this.target).holder.target).ref).host).finish();
                return;
            case 9:
                ((WelcomeLogoActivity) ((core.ActivityRef) ((support.ContextHolder) ((ExitTask) this.target).holder.target).ref).host).finish();
                return;
            case 10:
                ((WelcomeLogoActivity) ((FinishWelcomeLogoTask) this.target).ref.host).finish();
                return;
            default:
                ((FinishTask) this.target).activity.finish();
                return;
        }
    }
}
