/*
 * Timer task that moves the wheel by its given offset in shrinking steps of a tenth of what
 * remains. It posts a redraw after each step, and posts MESSAGE_SCROLL_FINISH when little remains
 * or when a bounded step would reach the item limits.
 */
package widget.wheel;

import com.xuexiang.xui.widget.picker.wheelview.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {
    public final WheelView wheel;
    public final int initialOffset;
    /**
     * Integer.MAX_VALUE means not started; the first run loads initialOffset.
     */
    public int remaining = Integer.MAX_VALUE;
    public int step = 0;

    public WheelScrollTask(WheelView wheel, int offset) {
        this.wheel = wheel;
        this.initialOffset = offset;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = initialOffset;
        }
        // A tenth of the remainder, but at least 1 in its direction: 35 gives 3, 5 gives 1 and -5
        // gives -1.
        step = (int) (remaining * 0.1f);
        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        // This is checked after the step is computed, so an offset of 0 or ±1 finishes on the
        // first run without moving.
        if (Math.abs(remaining) <= 1) {
            wheel.a();
            wheel.getHandler().sendEmptyMessage(WheelMessageHandler.MESSAGE_SCROLL_FINISH);
            return;
        }

        // 计算滚动后的实际位置
        wheel.setTotalScrollY(wheel.getTotalScrollY() + step);

        // 如果没有设置循环滚动,则需要限制滚动范围
        if (!wheel.o) {
            float itemHeight = wheel.getItemHeight();
            float minY = -wheel.getInitPosition() * itemHeight;
            float maxY = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;

            // 如果滚动后超出范围,则撤回本次滚动并结束
            if (wheel.getTotalScrollY() <= minY || wheel.getTotalScrollY() >= maxY) {
                // 恢复到滚动前的位置
                wheel.setTotalScrollY(wheel.getTotalScrollY() - step);
                wheel.a();
                wheel.getHandler().sendEmptyMessage(WheelMessageHandler.MESSAGE_SCROLL_FINISH);
                return;
            }
        }

        // 发送个新消息刷新UI
        wheel.getHandler().sendEmptyMessage(WheelMessageHandler.MESSAGE_INVALIDATE);

        // 更新剩余滚动量
        remaining -= step;
    }
}
