/*
 * Timer task that plays out a fling on a WheelView. Each run moves the total scroll by a hundredth
 * of the velocity, decays the velocity by 20 toward zero and posts MESSAGE_INVALIDATE. Once the
 * speed is 20 or below, it posts MESSAGE_SCROLL instead.
 */
package widget.wheel;

import com.xuexiang.xui.widget.picker.wheelview.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    /**
     * Integer.MAX_VALUE means not started; the first run replaces it with the initial velocity
     * clamped to ±2000, so 3500 becomes 2000.
     */
    public float velocity = Integer.MAX_VALUE;
    public final WheelView wheel;
    public final float initialVelocity;

    public WheelFlingTask(WheelView wheel, float initialVelocity) {
        this.wheel = wheel;
        this.initialVelocity = initialVelocity;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            final float v = initialVelocity;
            if (Math.abs(v) > 2000) {
                velocity = v > 0.0f ? 2000 : -2000;
            } else {
                velocity = v;
            }
        }
        if (Math.abs(velocity) >= 0.0f && Math.abs(velocity) <= 20) {
            wheel.a();
            wheel.getHandler().sendEmptyMessage(WheelMessageHandler.MESSAGE_SCROLL);
            return;
        }
        // A positive velocity lowers the total scroll: 2000 gives a 20-pixel step, and any
        // magnitude under 100 gives 0.
        int step = (int) (velocity / 100.0f);
        wheel.setTotalScrollY(wheel.getTotalScrollY() - step);
        if (!wheel.o) {
            float itemHeight = wheel.getItemHeight();
            float top = (-wheel.getInitPosition()) * itemHeight;
            float bottom = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;
            double edgeMargin = itemHeight * 0.25d;
            // When the new position is within a quarter item of a limit, that limit becomes the
            // position before this step, so a step toward it is undone.
            if (wheel.getTotalScrollY() - edgeMargin < top) {
                top = wheel.getTotalScrollY() + step;
            } else if (wheel.getTotalScrollY() + edgeMargin > bottom) {
                bottom = wheel.getTotalScrollY() + step;
            }
            if (wheel.getTotalScrollY() <= top) {
                // Hitting a limit pins the scroll there and sets the speed to 40; the decay below
                // cuts it to 20, so the next run ends the fling.
                velocity = 40.0f;
                wheel.setTotalScrollY((int) top);
            } else if (wheel.getTotalScrollY() >= bottom) {
                wheel.setTotalScrollY((int) bottom);
                velocity = -40.0f;
            }
        }
        if (velocity < 0.0f) {
            velocity += 20.0f;
        } else {
            velocity -= 20.0f;
        }
        wheel.getHandler().sendEmptyMessage(WheelMessageHandler.MESSAGE_INVALIDATE);
    }
}
