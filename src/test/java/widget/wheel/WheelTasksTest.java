package widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.xuexiang.xui.widget.picker.wheelview.WheelView;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelTasksTest {
    private int invalidated;
    private WheelView wheel;

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication()) {
            @Override
            public void invalidate() {
                // Counts redraws instead of drawing; the handler test reads this count.
                invalidated++;
            }
        };
        // The expected values below assume items 10 high and 100 items.
        wheel.itemHeight = 10;
        wheel.itemsCount = 100;
    }

    @After
    public void tearDown() {
        // shutdownNow ends anything still scheduled on d, so it cannot outlive the test.
        wheel.d.shutdownNow();
    }

    private ScheduledFuture<?> runningSchedule() {
        // A task an hour away stays pending for the whole test, so a cancel by the code under test
        // shows as isCancelled.
        wheel.e = wheel.d.schedule(() -> { }, 1, TimeUnit.HOURS);
        return wheel.e;
    }

    @Test
    public void flingClampsTheStartSpeedAndMovesOneTick() {
        wheel.p = 500;
        // +5000 moves p down by 20 and -5000 moves it up by 20 in one run: the sign sets the
        // direction and the size is capped.
        WheelFlingTask down = new WheelFlingTask(wheel, 5000f);
        down.run();
        assertEquals(480f, wheel.p, 0f);
        assertEquals(1980f, down.velocity, 0f);
        assertTrue(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_INVALIDATE));

        wheel.p = 500;
        new WheelFlingTask(wheel, -5000f).run();
        assertEquals(520f, wheel.p, 0f);
    }

    @Test
    public void flingBouncesAtTheTopThenHandsOverToTheSnap() {
        wheel.p = 10;
        WheelFlingTask fling = new WheelFlingTask(wheel, 5000f);
        // At p 10 the first run does not move p. The velocity falls to 20 and a redraw is still
        // queued.
        fling.run();
        assertEquals(10f, wheel.p, 0f);
        assertEquals(20f, fling.velocity, 0f);
        assertTrue(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_INVALIDATE));

        ScheduledFuture<?> schedule = runningSchedule();
        // The second run hands over: the pending schedule is cancelled, e is cleared and a scroll
        // message is queued.
        fling.run();
        assertTrue(schedule.isCancelled());
        assertNull(wheel.e);
        assertEquals(10f, wheel.p, 0f);
        assertTrue(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_SCROLL));
    }

    @Test
    public void slowFlingStopsWithoutMoving() {
        wheel.p = 500;
        // 15 is too slow to move: a scroll message is queued but no redraw.
        new WheelFlingTask(wheel, 15f).run();
        assertEquals(500f, wheel.p, 0f);
        assertTrue(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_SCROLL));
        assertFalse(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_INVALIDATE));
    }

    @Test
    public void scrollEasesByTheOffsetInBothDirections() {
        wheel.o = true;
        WheelScrollTask scroll = new WheelScrollTask(wheel, 25);
        // Offset 25 moves p in steps of 2, 2, 2, 1 at first. It settles at 24, not 25, and only
        // then queues the finish message.
        float[] expected = {2, 4, 6, 7};
        for (float p : expected) {
            scroll.run();
            assertEquals(p, wheel.p, 0f);
        }
        assertTrue(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_INVALIDATE));
        for (int i = 0; i < 30; i++) {
            scroll.run();
        }
        assertEquals(24f, wheel.p, 0f);
        assertTrue(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_SCROLL_FINISH));

        wheel.p = 0;
        WheelScrollTask up = new WheelScrollTask(wheel, -25);
        for (int i = 0; i < 30; i++) {
            up.run();
        }
        // A negative offset mirrors this and ends at -24.
        assertEquals(-24f, wheel.p, 0f);
    }

    @Test
    public void scrollStopsBeforeTheLastItemWithoutLooping() {
        wheel.itemsCount = 3;
        // With 3 items p stops at 19 instead of p + 10 = 25. The run after that cancels the
        // schedule and queues the finish message without moving.
        wheel.p = 15;
        WheelScrollTask scroll = new WheelScrollTask(wheel, 10);
        for (int i = 0; i < 4; i++) {
            scroll.run();
        }
        assertEquals(19f, wheel.p, 0f);
        assertFalse(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_SCROLL_FINISH));
        ScheduledFuture<?> schedule = runningSchedule();
        scroll.run();
        assertEquals(19f, wheel.p, 0f);
        assertTrue(schedule.isCancelled());
        assertTrue(wheel.getHandler().hasMessages(WheelMessageHandler.MESSAGE_SCROLL_FINISH));
    }

    @Test
    public void handlerRedrawsOnInvalidateAndIgnoresFinish() {
        WheelMessageHandler handler = new WheelMessageHandler(wheel);
        handler.handleMessage(Message.obtain(handler, WheelMessageHandler.MESSAGE_INVALIDATE));
        assertEquals(1, invalidated);
        handler.handleMessage(Message.obtain(handler, WheelMessageHandler.MESSAGE_SCROLL_FINISH));
        // A finish message does not redraw.
        assertEquals(1, invalidated);
    }

    private int snap(WheelMessageHandler handler, float p) throws InterruptedException {
        wheel.p = p;
        handler.handleMessage(Message.obtain(handler, WheelMessageHandler.MESSAGE_SCROLL));
        // Read right after handling, e holds the snap task that the scroll message scheduled.
        ScheduledFuture<?> snapTask = wheel.e;
        // The snap runs on another thread, so the test waits up to about 2 s for it to finish.
        for (int i = 0; i < 200 && !snapTask.isDone(); i++) {
            Thread.sleep(10);
        }
        assertTrue(snapTask.isDone());
        return wheel.r;
    }

    @Test
    public void handlerSnapsToTheNearestItem() throws InterruptedException {
        WheelMessageHandler handler = new WheelMessageHandler(wheel);
        ScheduledFuture<?> schedule = runningSchedule();
        // 23 gives -3 and ends at 21; 27 gives 3 and ends at 29. Handling the scroll message also
        // cancels the pending schedule.
        assertEquals(-3, snap(handler, 23));
        assertTrue(schedule.isCancelled());
        assertEquals(21f, wheel.p, 0f);
        assertEquals(3, snap(handler, 27));
        assertEquals(29f, wheel.p, 0f);
        assertEquals(3, snap(handler, -3));
    }
}
