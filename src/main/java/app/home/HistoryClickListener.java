/*
 * Handles taps on search-history rows. For kind 0 it is a row tap: the query goes into the search
 * box and runs, unless delete mode is on. Any other kind deletes the entry, saves the history only
 * outside a private window, and refreshes the screen.
 */
package app.home;

import android.view.View;

import com.example.framework.home.SearchActivity;

public final class HistoryClickListener implements View.OnClickListener {
    public final int kind; // 0:load history query 1:delete
    public final HistoryAdapter adapter;
    public final String text;

    public HistoryClickListener(HistoryAdapter adapter, String text, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        HistoryAdapter adapter = this.adapter;
        if (kind == 0) {
            // While delete mode is on, a row tap is ignored, so only the delete button acts.
            if (adapter.deleteMode) {
                return;
            }
            SearchActivity activity = (SearchActivity) adapter.listener.target;
            activity.searchInput.setText(text);
            activity.search(text);
            return;
        }
        // Every nonzero kind reaches this branch, not only 1.
        SearchActivity activity = (SearchActivity) adapter.listener.target;
        activity.historyItems.remove(text);
        // In a private window the removal changes only the in-memory list and is never saved.
        if (!activity.privateWindow) {
            activity.saveHistory();
        }
        activity.refreshUi();
    }
}
