package com.example.framework.mine;

import app.browser.MultiCaseCallback;
import app.browser.RecordStateListener;
import app.common.ActivityClickListener;
import app.history.BrowserRecordsDb;
import app.history.CollectionAdapter;
import app.history.UrlRecordPair;
import app.welcome.GuardActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

import java.util.ArrayList;

/**
 * The favourites or the history, grouped by day. In edit mode a tap checks a row and delete takes
 * the checked rows out of the list.
 */
public class CollectionHistoryActivity extends GuardActivity implements View.OnClickListener {

    public boolean editMode;
    public String windowId;
    public boolean privateWindow;
    public boolean openHistory;
    public CollectionAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_collection_history);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(0));
        openHistory = getIntent().getBooleanExtra("open_history", false);
        windowId = getIntent().getStringExtra("window_id");
        privateWindow = getIntent().getBooleanExtra("private_window", false);
        ((TextView) findViewById(R.id.tv_title)).setText(openHistory ? "历史记录" : "收藏");
        findViewById(R.id.exit).setOnClickListener(new ActivityClickListener(2, this));
        findViewById(R.id.button_edit).setOnClickListener(this);
        findViewById(R.id.button_delete).setOnClickListener(this);
        adapter = new CollectionAdapter(new MultiCaseCallback(1, this));
        RecyclerView recycler = findViewById(R.id.recycler_records);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so records added or removed elsewhere are shown.
        reloadRecords();
    }

    public final void reloadRecords() {
        adapter.items = BrowserRecordsDb.loadRecords(this, openHistory);
        refreshViews();
    }

    public final void refreshViews() {
        // The mode is set before the refresh so that rows are bound in the current mode.
        adapter.checkMode = editMode;
        adapter.notifyDataSetChanged();
        findViewById(R.id.button_delete).setVisibility(editMode ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.button_edit)).setText(editMode ? "完成" : "编辑");
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.button_delete) {
            ArrayList<String> urls = new ArrayList<>();
            for (UrlRecordPair item : adapter.items) {
                // Items without a record are skipped, and only checked records are collected.
                if (item.record != null && item.record.checked) urls.add(item.record.url);
            }
            // Runs even when nothing is checked; edit mode always ends after a delete.
            BrowserRecordsDb.removeRecords(this, openHistory, urls);
            editMode = false;
            reloadRecords();
            return;
        }
        // Every other click, the edit button, toggles the mode.
        editMode = !editMode;
        refreshViews();
    }
}
