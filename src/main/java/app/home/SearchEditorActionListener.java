/*
 * Runs a search with the current input when the keyboard's search action or a hardware Enter key
 * fires. Other actions return false so they keep their default handling.
 */
package app.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.framework.home.SearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchActivity activity = this.activity;
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            // For the IME search action the event can be null. In that case the code searches
            // directly without checking the key.
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                return false;
            }
        }
        // A key press comes as a down and an up event; only the down one searches.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        activity.search(activity.searchInput.getText().toString());
        return true;
    }
}
