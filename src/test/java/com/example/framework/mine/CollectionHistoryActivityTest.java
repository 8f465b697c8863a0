package com.example.framework.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.history.BrowserRecordsDb;

import com.bcdjj.djllq.R;
import com.example.framework.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CollectionHistoryActivityTest {

    /**
     * Writes one row straight into browser_records. A positive favoriteTime marks it favourite
     * with title "fav"; zero leaves it plain history.
     */
    static void visit(SQLiteDatabase db, String url, long lastVisit, long favoriteTime) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", "t " + url);
        values.put("last_visit", lastVisit);
        values.put("favorite", favoriteTime > 0 ? 1 : 0);
        values.put("favorite_title", favoriteTime > 0 ? "fav" : "");
        values.put("favorite_time", favoriteTime);
        db.insert("browser_records", null, values);
    }

    static RecyclerView rows(CollectionHistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_records);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    @Test
    public void historyIsGroupedByDayAndRowsCanBeOpenedOrDeleted() {
        // Noon of a fixed day in the default time zone keeps each row on its intended day. The
        // rows 1000 ms and 24 h earlier cannot cross midnight.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 2, 12, 0);
        long today = day.getTimeInMillis();
        long yesterday = today - 24 * 3600 * 1000L;
        BrowserRecordsDb helper = new BrowserRecordsDb(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        visit(db, "https://www.baidu.com/s?wd=a", today, 0);
        visit(db, "https://movie.douban.com/", today - 1000, 0);
        visit(db, "https://chat.deepseek.com/", yesterday, 0);
        visit(db, "https://example.com/", yesterday - 1000, yesterday);
        helper.close();

        Intent intent = new Intent().putExtra("open_history", true).putExtra("window_id", "w1");
        CollectionHistoryActivity activity = Robolectric.buildActivity(CollectionHistoryActivity.class, intent).setup().get();
        RecyclerView list = rows(activity);
        // Two date headers plus four visits: 2 + 4 = 6 children.
        assertEquals(6, list.getChildCount());
        assertEquals("2024-05-02", ((TextView) list.getChildAt(0).findViewById(R.id.text_date)).getText().toString());
        assertEquals("2024-05-01", ((TextView) list.getChildAt(3).findViewById(R.id.text_date)).getText().toString());
        String badges = "";
        // Positions 0 and 3 are headers; 1 and 2 fall under the first day, 4 and 5 under the
        // second.
        for (int i : new int[]{1, 2, 4, 5}) {
            badges += ((TextView) list.getChildAt(i).findViewById(R.id.text_site_icon)).getText() + " ";
        }
        assertEquals("du 豆 D 网 ", badges);

        list.getChildAt(5).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/", page.getStringExtra("ScanResult"));
        assertEquals("w1", page.getStringExtra("window_id"));

        activity.findViewById(R.id.button_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_delete).getVisibility());
        // In edit mode a tap toggles the row's check instead of opening a page; rows 2 and 5 are
        // checked.
        rows(activity).getChildAt(2).performClick();
        rows(activity).getChildAt(5).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.adapter.items.get(5).record.checked);
        activity.findViewById(R.id.button_delete).performClick();

        // One visit is left under each day: 2 headers + 2 rows = 4. Edit mode ends, hiding delete.
        assertEquals(4, rows(activity).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.button_delete).getVisibility());
        // Only two rows keep a visit. The deleted favourite row is expected to remain with its
        // mark.
        assertEquals(2, BrowserRecordsDb.countRecords(activity, "last_visit > 0"));
        // Leaving the history keeps the favourite.
        ArrayList<String> left = new ArrayList<>();
        for (int i = 0; i < activity.adapter.items.size(); i++) left.add(activity.adapter.items.get(i).url);
        assertEquals("[2024-05-02, https://www.baidu.com/s?wd=a, 2024-05-01, https://chat.deepseek.com/]", left.toString());
        assertEquals(1, BrowserRecordsDb.countRecords(activity, "favorite = 1"));
    }

    @Test
    public void favouritesShowTheirOwnTitleAndDeletingUnmarksThem() {
        BrowserRecordsDb helper = new BrowserRecordsDb(RuntimeEnvironment.getApplication());
        // last_visit 0, so this record shows only as a favourite.
        visit(helper.getWritableDatabase(), "https://example.com/", 0, System.currentTimeMillis());
        helper.close();
        CollectionHistoryActivity activity = Robolectric.buildActivity(CollectionHistoryActivity.class).setup().get();
        // Position 0 is a date header. A favourite shows favorite_title rather than the page
        // title.
        assertEquals("fav", activity.adapter.items.get(1).record.title);
        activity.findViewById(R.id.button_edit).performClick();
        rows(activity).getChildAt(1).performClick();
        activity.findViewById(R.id.button_delete).performClick();
        assertEquals(0, activity.adapter.items.size());
        assertEquals(0, BrowserRecordsDb.countRecords(activity, "favorite = 1"));
        // Deleting from favourites clears the mark, so the record no longer loads as a favourite.
        assertTrue(BrowserRecordsDb.loadRecords(activity, true).isEmpty());
    }
}
