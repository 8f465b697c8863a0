package app.history;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.framework.mine.FeedBackActivity;

/**
 * Confirms deletion of the photo at the position captured when the dialog was built.
 */
public final class DeletePhotoListener implements DialogInterface.OnClickListener {
    public final FeedBackActivity activity;
    public final int position;

    public DeletePhotoListener(FeedBackActivity feedBackActivity, int i) {
        this.activity = feedBackActivity;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        FeedBackActivity feedBackActivity = this.activity;
        // removePhoto ignores out-of-range positions, so a stale position does nothing.
        feedBackActivity.imageAdapter.removePhoto(this.position);
        Toast.makeText(feedBackActivity, "图片已删除", 0).show();
    }
}
