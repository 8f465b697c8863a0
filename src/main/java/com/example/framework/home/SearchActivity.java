package com.example.framework.home;

import ad.callback.AdCallbackDispatcher;

import app.browser.RecordStateListener;
import app.home.HistoryAdapter;
import app.home.SearchClickListener;
import app.home.SearchEditorActionListener;
import app.welcome.GuardActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;
import com.example.framework.WebActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The search page: an input and the search history, newest first, one entry per text. A private
 * window changes the history in memory only.
 */
public class SearchActivity extends GuardActivity {

    public EditText searchInput;
    public ArrayList<String> historyItems = new ArrayList<>();
    public boolean privateWindow;
    public boolean manageMode;
    public String windowId;
    public HistoryAdapter historyAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_search);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(0));
        windowId = getIntent().getStringExtra("window_id");
        privateWindow = getIntent().getBooleanExtra("private_window", false);
        try {
            // A missing entry reads as "[]", giving an empty history.
            JSONArray array = new JSONArray(getSharedPreferences("search_history", MODE_PRIVATE).getString("history", "[]"));
            for (int i = 0; i < array.length(); i++) historyItems.add(array.getString(i));
        } catch (JSONException e) {
            // A damaged entry starts an empty history instead of a partial one.
            historyItems.clear();
        }
        searchInput = findViewById(R.id.input_search);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.exit).setOnClickListener(new SearchClickListener(this, 0));
        findViewById(R.id.button_search).setOnClickListener(new SearchClickListener(this, 1));
        findViewById(R.id.button_edit).setOnClickListener(new SearchClickListener(this, 2));
        findViewById(R.id.button_clear).setOnClickListener(new SearchClickListener(this, 3));
        findViewById(R.id.button_done).setOnClickListener(new SearchClickListener(this, 4));
        // The adapter gets this same list, so changes to historyItems show after a notify.
        historyAdapter = new HistoryAdapter(historyItems, new AdCallbackDispatcher(0, this));
        RecyclerView recycler = findViewById(R.id.recycler_history);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(historyAdapter);
        refreshUi();
    }

    /**
     * Puts the text first in the history and opens it: an http(s) address as it is, other text
     * as a web search.
     */
    public final void search(String text) {
        // The text is trimmed, so "  news " is stored and searched as "news", and blank input does
        // nothing.
        text = text.trim();
        if (text.isEmpty()) return;
        // remove drops the one earlier equal entry, and adding at 0 keeps the texts unique, newest
        // first.
        historyItems.remove(text);
        historyItems.add(0, text);
        // In a private window the change lives in this list only. The next screen reloads the
        // stored history.
        if (!privateWindow) saveHistory();
        refreshUi();
        Intent intent = new Intent(this, WebActivity.class);
        // Other text is percent-encoded, so "a b" becomes wd=a%20b.
        intent.putExtra("ScanResult", WebActivity.isHttpUrl(text) ? text : "https://www.baidu.com/s?wd=" + Uri.encode(text));
        // window_id is sent only when known, so WebActivity otherwise gets no window id.
        if (windowId != null && !windowId.isEmpty()) intent.putExtra("window_id", windowId);
        intent.putExtra("private_window", privateWindow);
        startActivity(intent);
    }

    public final void saveHistory() {
        // The whole list replaces the stored one on each save.
        getSharedPreferences("search_history", MODE_PRIVATE).edit().putString("history", new JSONArray(historyItems).toString()).apply();
    }

    public final void refreshUi() {
        // The mode is set before notifyDataSetChanged, so the rebound rows use it.
        historyAdapter.deleteMode = manageMode;
        historyAdapter.notifyDataSetChanged();
        findViewById(R.id.button_edit).setVisibility(manageMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.button_clear).setVisibility(manageMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.button_done).setVisibility(manageMode ? View.VISIBLE : View.GONE);
    }
}
