package app.history;

import android.content.DialogInterface;

import com.example.framework.mine.FeedBackActivity;

/**
 * Kind 1: the feedback photo dialog; item 0 takes a photo, item 1 picks one from the album.
 */
public final class PickPhotoListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public PickPhotoListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FeedBackActivity activity = (FeedBackActivity) target;
        // Any which other than 0 picks from the album; kind is not checked, so target must be a
        // FeedBackActivity.
        if (which == 0) {
            activity.takePhoto();
        } else {
            activity.pickFromAlbum();
        }
    }
}
