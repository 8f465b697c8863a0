package com.example.framework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;
import com.example.framework.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Lays the list out by hand so rows exist. Called again after each change because the adapter
     * rebinds.
     */
    static RecyclerView rows(SearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_history);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void searchOpensThePageAndKeepsTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Surrounding spaces are trimmed and the term is URL-encoded into the search URL, while a
        // full URL below is opened unchanged.
        activity.searchInput.setText(" 天气 ");
        activity.findViewById(R.id.button_search).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.baidu.com/s?wd=" + Uri.encode("天气"), page.getStringExtra("ScanResult"));

        activity.searchInput.setText("https://example.com/a");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getStringExtra("ScanResult"));
        // Newest entry first.
        assertEquals(Arrays.asList("https://example.com/a", "天气"), activity.historyItems);

        // A history row runs its search again and moves to the top.
        rows(activity).getChildAt(1).performClick();
        assertEquals(Arrays.asList("天气", "https://example.com/a"), activity.historyItems);
        assertEquals("天气", activity.searchInput.getText().toString());

        // Edit shows × per row; × deletes that entry; clear empties; done leaves edit mode.
        activity.findViewById(R.id.button_edit).performClick();
        View row = rows(activity).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.button_delete).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_clear).getVisibility());
        row.findViewById(R.id.button_delete).performClick();
        assertEquals(Collections.singletonList("https://example.com/a"), activity.historyItems);
        activity.findViewById(R.id.button_clear).performClick();
        assertEquals(0, activity.historyItems.size());
        activity.findViewById(R.id.button_done).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_done).getVisibility());

        // A fresh activity after clearing sees an empty list, so deletions and clearing are
        // stored, not kept per instance.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(0, again.historyItems.size());
    }

    @Test
    public void oneEnterPressOpensOnePage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchInput.setText("天气");
        // Down and up are both sent, as a real Enter press would be. Exactly one page must open,
        // not one per event.
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPrivateWindowKeepsNoHistoryChange() {
        SearchActivity normal = Robolectric.buildActivity(SearchActivity.class).setup().get();
        normal.search("kept");
        // A private window still shows stored history but must not change it.
        Intent intent = new Intent().putExtra("private_window", true).putExtra("window_id", "w1");
        SearchActivity secret = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals(Collections.singletonList("kept"), secret.historyItems);
        secret.search("secret");
        Intent page = shadowOf(secret).getNextStartedActivity();
        assertEquals("w1", page.getStringExtra("window_id"));
        assertEquals(true, page.getBooleanExtra("private_window", false));
        // Clearing here empties only this window's list. The later normal window still sees
        // "kept".
        secret.findViewById(R.id.button_clear).performClick();
        assertEquals(0, secret.historyItems.size());

        SearchActivity later = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Collections.singletonList("kept"), later.historyItems);
    }
}
