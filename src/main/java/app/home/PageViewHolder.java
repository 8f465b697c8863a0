package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

/**
 * Holds the title and URL of one page: an item_window row or an item_common_website cell.
 */
public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView urlText;

    public PageViewHolder(View view) {
        super(view);
        // Both layouts must define text_title and text_url, or the field is null.
        this.titleText = view.findViewById(R.id.text_title);
        this.urlText = view.findViewById(R.id.text_url);
    }
}
