/*
 * Shows a non-cancelable alert about a device-information problem over the StartupTask's activity;
 * its only button finishes that activity through DialogButtonListener action 0.
 */
package app.welcome;

import androidx.appcompat.app.AlertDialog;

import ad.callback.AdCallbackDispatcher;

public final class DeviceInfoErrorTask implements Runnable {
    public final AdCallbackDispatcher holder;

    public DeviceInfoErrorTask(AdCallbackDispatcher holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        StartupTask task = (StartupTask) this.holder.target;
        new AlertDialog.Builder(task.activity).setTitle("设备信息异常").setMessage("设备信息错误或被屏蔽，无法提供完整服务，请先开启相关权限").setPositiveButton("确定", new DialogButtonListener(this, 0)).setCancelable(false).create().show();
        // The progress tracker is paused while the alert is up.
        task.activity.progressTracker.pause();
    }
}
