/*
 * Holds the title text and delete icon of one history row, looked up once from the inflated item
 * view.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView deleteButton;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_history);
        deleteButton = itemView.findViewById(R.id.button_delete);
    }
}
