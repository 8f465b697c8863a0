package app.history;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;
import com.example.framework.window.WindowActivity;

import java.util.ArrayList;

import app.home.PageViewHolder;
import app.incognito.IncognitoWindow;

/**
 * Lists the windows of the activity's mode; a window without a title shows its url as the title.
 */
public final class WindowAdapter extends RecyclerView.Adapter<PageViewHolder> {
    public final WindowActivity activity;
    /**
     * Filled or replaced by the owner; the adapter is not notified, so the owner must notify it
     * after each change.
     */
    public ArrayList<IncognitoWindow> windows = new ArrayList<>();

    public WindowAdapter(WindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return windows.size();
    }

    @Override
    public final void onBindViewHolder(PageViewHolder holder, int position) {
        IncognitoWindow window = windows.get(position);
        // A null or blank title, for example "  ", falls back to the url.
        String title = window.title == null || window.title.trim().isEmpty() ? window.url : window.title;
        holder.titleText.setText(title);
        holder.urlText.setText(window.url);
        // A new listener on each bind, so a recycled holder opens the window it now shows.
        holder.itemView.setOnClickListener(new WindowClickListener(activity, window));
    }

    @Override
    public final PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return new PageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_window, parent, false));
    }
}
