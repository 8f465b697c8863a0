package app.browser;

import app.history.PhotoAdapter;
import app.history.PhotoViewHolder;
import app.home.HomeFragment;

import android.view.View;

import com.example.framework.MainActivity;
import com.example.framework.mine.customer.RefundGuideActivity;

/**
 * kind picks the action and the type of target. position is the index passed to that action;
 * kind 2 takes a photo row's holder and reads the row's position when clicked.
 */
public final class IndexClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * The argument order (target, position, kind) differs from the field order.
     */
    public IndexClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((MainActivity) target).selectTab(position, false);
                return;
            case 1: {
                HomeFragment fragment = (HomeFragment) target;
                fragment.selectedTab = position;
                fragment.updateTabStyles();
                // Each tab is taken to be 272 dp wide, so tab 2 scrolls to 544 dp.
                fragment.rankScroll.smoothScrollTo(fragment.dp(272) * position, 0);
                return;
            }
            case 2: {
                // The row's position now, not the one it was bound at.
                PhotoViewHolder holder = (PhotoViewHolder) target;
                ((PhotoAdapter) holder.getBindingAdapter()).removePhoto(holder.getBindingAdapterPosition());
                return;
            }
            default:
                ((RefundGuideActivity) target).selectRefundChannel(position);
        }
    }
}
