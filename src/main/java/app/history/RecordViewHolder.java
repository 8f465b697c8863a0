/*
 * Holds the views of one saved page row in the collection list: the check icon shown in check
 * mode, a text badge for the site, and the page title and url. CollectionAdapter.onBindViewHolder
 * fills all of them.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

public final class RecordViewHolder extends RecyclerView.ViewHolder {
    public final ImageView checkIcon;
    public final TextView siteIcon;
    public final TextView titleText;
    public final TextView urlText;

    public RecordViewHolder(View view) {
        super(view);
        this.checkIcon = (ImageView) view.findViewById(R.id.icon_check);
        this.siteIcon = (TextView) view.findViewById(R.id.text_site_icon);
        this.titleText = (TextView) view.findViewById(R.id.text_title);
        this.urlText = (TextView) view.findViewById(R.id.text_url);
    }
}
