/*
 * Holds the date label of a header row in the collection list; CollectionAdapter sets its text
 * from the pair's url field.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

public final class DateHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateText;

    public DateHeaderViewHolder(View view) {
        super(view);
        this.dateText = (TextView) view.findViewById(R.id.text_date);
    }
}
