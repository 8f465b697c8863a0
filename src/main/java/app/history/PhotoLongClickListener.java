/*
 * Long-press handler for a photo in the feedback grid that asks for confirmation before deleting
 * it. It looks up the photo's index by its Uri at press time, then opens a dialog whose delete
 * button hands that index to DeletePhotoListener.
 */
package app.history;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.mine.FeedBackActivity;

import ad.callback.AdCallbackDispatcher;

public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final PhotoAdapter adapter;
    public final Uri uri;

    public PhotoLongClickListener(PhotoAdapter adapter, int position, Uri uri) {
        this.adapter = adapter;
        this.uri = uri;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        PhotoAdapter adapter = this.adapter;
        // The photo's current index, as the row may have moved since it was bound.
        int position = adapter.photos.indexOf(this.uri);
        // The activity is taken from the adapter callback's target, so no dialog appears while the
        // callback is null.
        AdCallbackDispatcher callback = adapter.callback;
        if (callback != null) {
            FeedBackActivity activity = (FeedBackActivity) callback.target;
            PhotoAdapter imageAdapter = activity.imageAdapter;
            // The trailing add-photo placeholder cannot be deleted
            if (!imageAdapter.hasAddButton || position != imageAdapter.photos.size() - 1) {
                new AlertDialog.Builder(activity).setTitle("删除图片").setMessage("确定要删除这张图片吗？").setPositiveButton("删除", new DeletePhotoListener(activity, position)).setNegativeButton("取消", null).show();
            }
        }
        // Returning true consumes the long press, so the row's click listener does not fire as
        // well.
        return true;
    }
}
