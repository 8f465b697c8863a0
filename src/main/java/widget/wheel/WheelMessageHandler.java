/*
 * Handler that redraws the wheel on MESSAGE_INVALIDATE. On MESSAGE_SCROLL it works out how far the
 * wheel sits from an item boundary and schedules a WheelScrollTask every 10 ms to cover that
 * distance.
 */
package widget.wheel;

import android.os.Handler;
import android.os.Message;

import com.xuexiang.xui.widget.picker.wheelview.WheelView;

import java.util.concurrent.TimeUnit;

public final class WheelMessageHandler extends Handler {
    static final int MESSAGE_INVALIDATE = 1000;
    static final int MESSAGE_SCROLL = 2000;
    static final int MESSAGE_SCROLL_FINISH = 3000;

    public final WheelView wheel;

    public WheelMessageHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_INVALIDATE:
                wheel.invalidate();
                break;

            case MESSAGE_SCROLL:
                wheel.a();
                float itemHeight = wheel.getItemHeight();
                //偏移超过半个条目高度时滚到下一项，否则回到原来位置
                float itemHeightPercentThreshold = 0.5F;
                // Adding itemHeight before the second modulo keeps the remainder non-negative.
                // With an item height of 60, p = -70 gives 50, which exceeds 30, so r becomes 10;
                // p = 130 gives 10, so r becomes -10.
                float offset = wheel.p % itemHeight + itemHeight;
                wheel.r = (int) (offset % itemHeight);
                if (wheel.r > (itemHeightPercentThreshold * itemHeight)) {
                    wheel.r = (int) (itemHeight - wheel.r);
                } else {
                    wheel.r =  -((int) wheel.r);
                }

                WheelScrollTask scrollTask = new WheelScrollTask(wheel, wheel.r);
                wheel.e = wheel.d.scheduleWithFixedDelay(scrollTask, 0, 10, TimeUnit.MILLISECONDS);
                break;

            case MESSAGE_SCROLL_FINISH: {
                break;
            }
        }
    }
}
