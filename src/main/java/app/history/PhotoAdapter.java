package app.history;

import android.net.Uri;
import android.view.LayoutInflater;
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

/**
 * The photos list holds up to maxCount (9) real photos, plus addItem at the end while hasAddButton
 * is true.
 */
public final class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    public final FeedBackActivity activity;
    public AdCallbackDispatcher callback;
    public boolean hasAddButton;
    public final Uri addItem;
    public final int maxCount;
    public final ArrayList<Uri> photos;

    public PhotoAdapter(FeedBackActivity feedBackActivity, ArrayList<Uri> arrayList) {
        this.activity = feedBackActivity;
        this.photos = arrayList;
        this.maxCount = 9;
        // A non-empty initial list ends with the add-photo placeholder
        boolean isEmpty = arrayList.isEmpty();
        this.hasAddButton = !isEmpty;
        // With an empty list addItem is Uri.EMPTY and there is no placeholder.
        this.addItem = !isEmpty ? arrayList.get(arrayList.size() - 1) : Uri.EMPTY;
    }

    public final void addPhoto(Uri uri) {
        int photoCount;
        // Null URIs are ignored, and so are additions once 9 photos are held.
        if (uri == null || getPhotoCount() >= this.maxCount) {
            return;
        }
        if (this.hasAddButton) {
            // New photos go in just before the placeholder.
            photoCount = this.photos.size() - 1;
        } else {
            photoCount = this.photos.size();
        }
        this.photos.add(photoCount, uri);
        notifyItemInserted(photoCount);
        // Once 9 photos are held the placeholder is removed; with 8 photos and the placeholder,
        // adding one leaves 9 items in the list and none of them is the placeholder.
        if (getPhotoCount() == this.maxCount && this.hasAddButton) {
            int size = this.photos.size() - 1;
            this.photos.remove(size);
            this.hasAddButton = false;
            notifyItemRemoved(size);
        }
    }

    public final int getPhotoCount() {
        return this.photos.size() - (this.hasAddButton ? 1 : 0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.photos.size();
    }

    public final void removePhoto(int i) {
        // Only real photo positions can be removed; the placeholder index is rejected.
        if (i < 0 || i >= getPhotoCount()) {
            return;
        }
        this.photos.remove(i);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i, photos.size() - i);
        // Removing a photo from a full grid brings the placeholder back.
        if (!this.hasAddButton) {
            this.photos.add(this.addItem);
            this.hasAddButton = true;
            notifyItemInserted(this.photos.size() - 1);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(PhotoViewHolder photoViewHolder, int i) {
        PhotoViewHolder photoViewHolder2 = photoViewHolder;
        ArrayList<Uri> arrayList = this.photos;
        Uri uri = arrayList.get(i);
        FeedBackActivity feedBackActivity = this.activity;
        // The placeholder's pending image load is cancelled so that a recycled view does not show
        // an old photo.
        if (this.hasAddButton && i == arrayList.size() - 1) {
            Glide.with(feedBackActivity).clear(photoViewHolder2.photoView);
            photoViewHolder2.photoView.setImageResource(R.mipmap.add_photo);
            photoViewHolder2.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoViewHolder2.deleteView.setVisibility(8);
            photoViewHolder2.deleteView.setOnClickListener(null);
            photoViewHolder2.itemView.setOnClickListener(new ClickActionListener(2, this));
            photoViewHolder2.itemView.setOnLongClickListener(null);
            return;
        }
        photoViewHolder2.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(feedBackActivity).load(uri).centerCrop().into(photoViewHolder2.photoView);
        photoViewHolder2.deleteView.setVisibility(0);
        // The delete listeners find the row's position when clicked, as a row bound before a
        // removal keeps its old index until it is bound again.
        photoViewHolder2.itemView.setOnClickListener(new ItemClickListener(this, i, uri));
        photoViewHolder2.itemView.setOnLongClickListener(new PhotoLongClickListener(this, i, uri));
        photoViewHolder2.deleteView.setOnClickListener(new IndexClickListener(photoViewHolder2, i, 2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_photo, viewGroup, false));
    }
}
