/*
 * Manages the feedback screen's photo grid: a list of up to maxCount picked images, followed by an
 * add-photo placeholder entry while there is room. hasAddButton tells whether the last list entry
 * is that placeholder, and getPhotoCount subtracts it so callers see only real photos. addPhoto
 * and removePhoto keep the two in step, dropping the placeholder at the limit and restoring it
 * after a removal. onBindViewHolder draws the placeholder and real photos differently and attaches
 * their click handlers.
 */
package app.history;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;
import com.bumptech.glide.Glide;
import com.example.framework.mine.FeedBackActivity;

import java.util.ArrayList;

import ad.callback.AdCallbackDispatcher;
import app.browser.ClickActionListener;
import app.browser.IndexClickListener;
import app.home.ItemClickListener;

public final class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    public final FeedBackActivity activity;
    /**
     * Read by PhotoLongClickListener; while it is null, long presses open no dialog.
     */
    public AdCallbackDispatcher callback;
    public boolean hasAddButton;
    public final Uri addItem;
    /**
     * Fixed at 9 real photos.
     */
    public final int maxCount;
    /**
     * The list object the caller passed in, not a copy, so the activity sees every change made
     * here.
     */
    public final ArrayList<Uri> photos;

    public PhotoAdapter(FeedBackActivity activity, ArrayList<Uri> photos) {
        this.activity = activity;
        this.photos = photos;
        this.maxCount = 9;
        // A non-empty initial list ends with the add-photo placeholder
        boolean isEmpty = photos.isEmpty();
        this.hasAddButton = !isEmpty;
        // With an empty list, hasAddButton starts false and addItem is Uri.EMPTY; removePhoto
        // later appends that value as the placeholder.
        this.addItem = !isEmpty ? photos.get(photos.size() - 1) : Uri.EMPTY;
    }

    public final void addPhoto(Uri uri) {
        int insertAt;
        // Null uris and additions beyond the limit are ignored.
        if (uri == null || getPhotoCount() >= this.maxCount) {
            return;
        }
        // The new photo goes in front of the placeholder: for example, 3 photos plus the
        // placeholder give size 4 and insertAt 3.
        if (this.hasAddButton) {
            insertAt = this.photos.size() - 1;
        } else {
            insertAt = this.photos.size();
        }
        this.photos.add(insertAt, uri);
        notifyItemInserted(insertAt);
        // Adding the ninth photo removes the placeholder, leaving exactly 9 photos and no add
        // cell.
        if (getPhotoCount() == this.maxCount && this.hasAddButton) {
            int placeholderIndex = this.photos.size() - 1;
            this.photos.remove(placeholderIndex);
            this.hasAddButton = false;
            notifyItemRemoved(placeholderIndex);
        }
    }

    public final int getPhotoCount() {
        return this.photos.size() - (this.hasAddButton ? 1 : 0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.photos.size();
    }

    public final void removePhoto(int position) {
        // Only real photo indexes are accepted; the placeholder's index and -1 are ignored.
        if (position < 0 || position >= getPhotoCount()) {
            return;
        }
        this.photos.remove(position);
        notifyItemRemoved(position);
        // Rebinding the shifted rows refreshes the positions captured by their listeners.
        notifyItemRangeChanged(position, photos.size() - position);
        // A removal makes room again, so a missing placeholder is appended: for example, 9 photos
        // become 8 plus the add cell.
        if (!this.hasAddButton) {
            this.photos.add(this.addItem);
            this.hasAddButton = true;
            notifyItemInserted(this.photos.size() - 1);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(PhotoViewHolder holder, int position) {
        ArrayList<Uri> photos = this.photos;
        Uri uri = photos.get(position);
        FeedBackActivity activity = this.activity;
        // The last entry is drawn as the add cell only while hasAddButton is true; with 9 photos
        // the last entry is a real photo.
        if (this.hasAddButton && position == photos.size() - 1) {
            // Clearing the Glide request first stops a pending load from a recycled row from
            // replacing the add icon.
            Glide.with(activity).clear(holder.photoView);
            holder.photoView.setImageResource(R.mipmap.add_photo);
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.deleteView.setVisibility(View.GONE);
            // Listeners are reset in both branches, because one holder can be recycled between the
            // add cell and photo rows.
            holder.deleteView.setOnClickListener(null);
            holder.itemView.setOnClickListener(new ClickActionListener(2, this));
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(uri).centerCrop().into(holder.photoView);
        holder.deleteView.setVisibility(View.VISIBLE);
        // The delete listeners find the row's position when clicked, as a row bound before a
        // removal keeps its old index until it is bound again.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, uri));
        holder.itemView.setOnLongClickListener(new PhotoLongClickListener(this, position, uri));
        holder.deleteView.setOnClickListener(new IndexClickListener(holder, position, 2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_photo, parent, false));
    }
}
