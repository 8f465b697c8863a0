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

/**
 * Lists date headers and records; an item with a null record is a header and shows its url field
 * as the date text.
 */
public final class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean checkMode;
    public final MultiCaseCallback listener;
    public ArrayList<UrlRecordPair> items = new ArrayList<>();

    public CollectionAdapter(MultiCaseCallback multiCaseCallback) {
        this.listener = multiCaseCallback;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        if (this.items.get(i).record == null) {
            return 0;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UrlRecordPair urlRecordPair = this.items.get(i);
        if (viewHolder instanceof DateHeaderViewHolder) {
            ((DateHeaderViewHolder) viewHolder).dateText.setText(urlRecordPair.url);
            return;
        }
        RecordViewHolder recordViewHolder = (RecordViewHolder) viewHolder;
        BrowserRecord browserRecord = urlRecordPair.record;
        recordViewHolder.titleText.setText(browserRecord.title);
        recordViewHolder.urlText.setText(browserRecord.url);
        // The check icon is visible only in check mode; its image follows the record's checked
        // flag.
        recordViewHolder.checkIcon.setVisibility(this.checkMode ? 0 : 8);
        recordViewHolder.checkIcon.setImageResource(browserRecord.checked ? R.mipmap.mine_check : R.mipmap.mine_uncheck);
        int siteType = browserRecord.siteType.ordinal();
        // Site types 0, 1 and 2 get their own badge; every other value uses the generic badge with
        // a transparent background.
        if (siteType != 0) {
            if (siteType != 1) {
                if (siteType != 2) {
                    recordViewHolder.siteIcon.setText("网");
                    recordViewHolder.siteIcon.setTextColor(Color.rgb(102, 102, 102));
                    recordViewHolder.siteIcon.setBackground(new ColorDrawable(0));
                } else {
                    recordViewHolder.siteIcon.setText("D");
                    recordViewHolder.siteIcon.setTextColor(Color.rgb(81, 101, 247));
                    recordViewHolder.siteIcon.setBackground(new ColorDrawable(0));
                }
            } else {
                recordViewHolder.siteIcon.setText("豆");
                recordViewHolder.siteIcon.setTextColor(Color.rgb(67, 67, 67));
                recordViewHolder.siteIcon.setBackgroundResource(R.drawable.bg_site_douban);
            }
        } else {
            recordViewHolder.siteIcon.setText("du");
            recordViewHolder.siteIcon.setTextColor(Color.rgb(38, 119, 255));
            recordViewHolder.siteIcon.setBackgroundResource(R.drawable.bg_site_baidu);
        }
        recordViewHolder.itemView.setOnClickListener(new ItemClickListener(3, this, browserRecord));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 0 is a header; everything else is a record, matching getItemViewType.
        return i == 0 ? new DateHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection_header, viewGroup, false)) : new RecordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection_record, viewGroup, false));
    }
}
