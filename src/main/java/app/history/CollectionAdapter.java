/*
 * Shows a flat list of UrlRecordPair entries in a RecyclerView, mixing date header rows with saved
 * page record rows. getItemViewType picks the row kind from whether a pair has a record,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The checkMode
 * flag and each record's checked field decide the check icon, so callers change them and then
 * rebind. The items list is public and has no setter here, so callers edit it and notify the
 * adapter themselves.
 */
package app.history;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

import java.util.ArrayList;

import app.browser.MultiCaseCallback;
import app.home.ItemClickListener;

public final class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, every record row shows its check icon; when false the icon is GONE. Rows pick up
     * a change only when rebound.
     */
    public boolean checkMode;
    public final MultiCaseCallback listener;
    /**
     * Header entries carry the date text in url and a null record; record entries carry a
     * BrowserRecord.
     */
    public ArrayList<UrlRecordPair> items = new ArrayList<>();

    public CollectionAdapter(MultiCaseCallback listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // A null record marks a header: type 0 builds a DateHeaderViewHolder and type 1 a
        // RecordViewHolder. These types must agree with onCreateViewHolder, or the cast in
        // onBindViewHolder fails.
        if (this.items.get(position).record == null) {
            return 0;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UrlRecordPair item = this.items.get(position);
        if (holder instanceof DateHeaderViewHolder) {
            ((DateHeaderViewHolder) holder).dateText.setText(item.url);
            return;
        }
        RecordViewHolder recordHolder = (RecordViewHolder) holder;
        BrowserRecord record = item.record;
        recordHolder.titleText.setText(record.title);
        recordHolder.urlText.setText(record.url);
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        recordHolder.checkIcon.setVisibility(this.checkMode ? 0 : 8);
        recordHolder.checkIcon.setImageResource(record.checked ? R.mipmap.mine_check : R.mipmap.mine_uncheck);
        // Picks the site badge by the enum ordinal: 0 gives "du" on its own background drawable, 1
        // gives "豆" on another, 2 gives a blue "D" on a transparent background, and any other
        // ordinal falls back to a grey "网". Each branch sets text, color and background, so a
        // recycled view keeps nothing from its previous row.
        int siteType = record.siteType.ordinal();
        if (siteType != 0) {
            if (siteType != 1) {
                if (siteType != 2) {
                    recordHolder.siteIcon.setText("网");
                    recordHolder.siteIcon.setTextColor(Color.rgb(102, 102, 102));
                    recordHolder.siteIcon.setBackground(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    recordHolder.siteIcon.setText("D");
                    recordHolder.siteIcon.setTextColor(Color.rgb(81, 101, 247));
                    recordHolder.siteIcon.setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
            } else {
                recordHolder.siteIcon.setText("豆");
                recordHolder.siteIcon.setTextColor(Color.rgb(67, 67, 67));
                recordHolder.siteIcon.setBackgroundResource(R.drawable.bg_site_douban);
            }
        } else {
            recordHolder.siteIcon.setText("du");
            recordHolder.siteIcon.setTextColor(Color.rgb(38, 119, 255));
            recordHolder.siteIcon.setBackgroundResource(R.drawable.bg_site_baidu);
        }
        // A new listener is attached on each bind, so a click carries this row's record rather
        // than one from an earlier binding.
        recordHolder.itemView.setOnClickListener(new ItemClickListener(3, this, record));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new DateHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_header, parent, false)) : new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_record, parent, false));
    }
}
