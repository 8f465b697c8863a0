/*
 * Shows search-history strings as rows in a RecyclerView. Each row gets a title and a delete
 * button that is visible only in delete mode. Every bind attaches two HistoryClickListener
 * instances that point back at this adapter: kind 0 on the whole row and kind 1 on the delete
 * button. Those listeners read deleteMode and the dispatcher's target through this adapter to
 * reach the owning screen.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

import java.util.ArrayList;

import ad.callback.AdCallbackDispatcher;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    /**
     * Its target is cast to SearchActivity by HistoryClickListener, so it must wrap that activity.
     */
    public final AdCallbackDispatcher listener;
    /**
     * A raw list whose elements must be Strings, because onBindViewHolder casts each one.
     */
    public final ArrayList items;
    /**
     * Only rows that are bound after a change show the new button visibility, so the owner has to
     * trigger a rebind after toggling it.
     */
    public boolean deleteMode;

    public HistoryAdapter(ArrayList items, AdCallbackDispatcher listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(HistoryViewHolder holder, int position) {
        String item = (String) items.get(position);
        holder.titleView.setText(item);
        holder.deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // New listeners are created on every bind, so a recycled holder always acts on the text it
        // currently shows.
        holder.itemView.setOnClickListener(new HistoryClickListener(this, item, 0));
        holder.deleteButton.setOnClickListener(new HistoryClickListener(this, item, 1));
    }

    @Override
    public final HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_history, parent, false)
        );
    }
}
