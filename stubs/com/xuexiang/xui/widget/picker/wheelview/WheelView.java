// Stand-in for the XUI widget library's WheelView (not served): only the fields and methods that
// the wheel fling and snap tasks use. It draws nothing and has no adapter; the caller sets
// itemHeight, initPosition and itemsCount.
package com.xuexiang.xui.widget.picker.wheelview;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import widget.wheel.WheelMessageHandler;

public class WheelView extends View {
    /** Loop on. */
    public boolean o;
    /** Total scroll Y. */
    public float p;
    /** Snap offset. */
    public int r;
    public ScheduledExecutorService d = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> e;
    public Handler handler;
    public float itemHeight;
    public int initPosition;
    public int itemsCount;

    public WheelView(Context context) {
        super(context);
        handler = new WheelMessageHandler(this);
    }

    /** Stops the running schedule. */
    public void a() {
        if (e != null && !e.isCancelled()) {
            e.cancel(true);
            e = null;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return p;
    }

    public void setTotalScrollY(float y) {
        p = y;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return itemsCount;
    }
}
