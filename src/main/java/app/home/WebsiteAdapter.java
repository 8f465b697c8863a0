package app.home;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;
import com.example.framework.home.CommonWebsiteActivity;

import app.history.BrowserRecord;

/**
 * Lists the common websites, each titled with its host.
 */
public final class WebsiteAdapter extends RecyclerView.Adapter<PageViewHolder> {
    public final CommonWebsiteActivity activity;

    public WebsiteAdapter(CommonWebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // The count follows SITE_URLS, so adding a URL there adds a cell.
        return CommonWebsiteActivity.SITE_URLS.length;
    }

    @Override
    public final void onBindViewHolder(PageViewHolder holder, int position) {
        String url = CommonWebsiteActivity.SITE_URLS[position];
        BrowserRecord record = new BrowserRecord(url, Uri.parse(url).getHost());
        holder.titleText.setText(record.title);
        holder.urlText.setText(record.url);
        // A new listener is set on each bind because recycled cells would otherwise keep the
        // listener of an earlier position.
        holder.itemView.setOnClickListener(new ItemClickListener(0, activity, record));
    }

    @Override
    public final PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_website, parent, false));
    }
}
