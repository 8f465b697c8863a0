/*
 * Routes a tap on the favorites or history entry of MineFragment to openCollectionHistory: action
 * 0 opens favorites, and every other action value opens history.
 */
package app.history;

import android.view.View;

public final class CollectionClickListener implements View.OnClickListener {
    public final int action;
    public final MineFragment fragment;

    public CollectionClickListener(MineFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.openCollectionHistory(false);
                return;
            default:
                this.fragment.openCollectionHistory(true);
                return;
        }
    }
}
