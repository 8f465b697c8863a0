/*
 * Routes button taps on the search screen by an action code. The codes are exit, run a search with
 * the input text, enter history-manage mode, clear all history, and leave manage mode. State
 * changes end with refreshUi so the screen reflects the new mode or list.
 */
package app.home;

import android.view.View;

import com.example.framework.home.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int action; // 0:exit 1:confirm 2:edit 3:clear 4:done
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SearchActivity activity = this.activity;
        switch (action) {
            case 0: // exit
                activity.finish();
                break;
            case 1: // confirm
                activity.search(activity.searchInput.getText().toString());
                break;
            case 2: // edit
                activity.manageMode = true;
                activity.refreshUi();
                break;
            case 3: // clear
                activity.historyItems.clear();
                // In a private window the history is cleared only in memory.
                if (!activity.privateWindow) {
                    activity.saveHistory();
                }
                activity.refreshUi();
                break;
            // Any code other than 0 to 3 lands here and leaves manage mode.
            default: // done
                activity.manageMode = false;
                activity.refreshUi();
                break;
        }
    }
}
