/*
 * Positive-button handler for the delete-photo dialog: it removes the photo at the stored position
 * from the feedback activity's image adapter, then shows a short toast confirming the removal.
 */
package app.history;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.framework.mine.FeedBackActivity;

public final class DeletePhotoListener implements DialogInterface.OnClickListener {
    public final FeedBackActivity activity;
    public final int position;

    public DeletePhotoListener(FeedBackActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        FeedBackActivity activity = this.activity;
        activity.imageAdapter.removePhoto(this.position);
        Toast.makeText(activity, "图片已删除", Toast.LENGTH_SHORT).show();
    }
}
