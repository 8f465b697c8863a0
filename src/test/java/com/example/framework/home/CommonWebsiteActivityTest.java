package com.example.framework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;
import com.example.framework.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list of sites is fixed, so positions and the count of 8 are stable.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebsiteActivityTest {

    @Test
    public void aSiteOpensInTheWindowItCameFrom() {
        Intent intent = new Intent().putExtra("window_id", "w1").putExtra("private_window", true);
        CommonWebsiteActivity activity = Robolectric.buildActivity(CommonWebsiteActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_websites);
        // RecyclerView creates no children until measured and laid out. 1080×3000 is tall enough
        // for all 8 sites to be bound.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        assertEquals(8, grid.getChildCount());
        View deepseek = grid.getChildAt(1);
        assertEquals("chat.deepseek.com", ((TextView) deepseek.findViewById(R.id.text_title)).getText().toString());
        deepseek.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The URL travels in the "ScanResult" extra. Window id and private flag are passed on so
        // the page opens in the window the list came from.
        assertEquals("https://chat.deepseek.com", page.getStringExtra("ScanResult"));
        assertEquals("w1", page.getStringExtra("window_id"));
        assertTrue(page.getBooleanExtra("private_window", false));
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
