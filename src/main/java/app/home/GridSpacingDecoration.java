/*
 * Gives items in alternating columns a horizontal gap. Even adapter positions get half the spacing
 * on their right and odd positions get half on their left, so two neighbouring items end up a full
 * spacing apart.
 */
package app.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // A view that is being removed or is not yet bound has no adapter position, so it keeps
        // zero offsets.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        if (pos % 2 == 0) {
            // Integer division drops the remainder, so a spacing of 9 gives 4 on each side and a
            // total gap of 8.
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
        }
    }
}
