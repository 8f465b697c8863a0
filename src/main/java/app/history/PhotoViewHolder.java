/*
 * Holds the image and delete icon of one feedback photo cell; PhotoAdapter shows the delete icon
 * for real photos and hides it for the add placeholder.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteView;
    public final ImageView photoView;

    public PhotoViewHolder(View view) {
        super(view);
        this.photoView = (ImageView) view.findViewById(R.id.iv_photo);
        this.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
    }
}
