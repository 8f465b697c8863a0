/*
 * Replaces one hot-search rank list's items and title on the fragment, then swaps the card at that
 * index for a newly built one. index must be valid for rankLists, rankTitles and the card layout's
 * children alike.
 */
package app.home;

import java.util.ArrayList;
import java.util.List;

public final class HotSearchUpdateTask implements Runnable {
    public final HomeFragment fragment;
    public final int index;
    public final ArrayList items;
    public final String title;

    public HotSearchUpdateTask(HomeFragment fragment, int index, ArrayList items, String title) {
        this.fragment = fragment;
        this.index = index;
        this.items = items;
        this.title = title;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        List rankLists = fragment.rankLists;
        int index = this.index;
        ((List) rankLists.get(index)).clear();
        ((List) fragment.rankLists.get(index)).addAll(items);
        fragment.rankTitles[index] = title;
        // Rebuilds the card in place while keeping the horizontal scroll position.
        int scrollX = fragment.rankScroll.getScrollX();
        // Removing and then re-adding at the same index keeps every other card in its position.
        fragment.rankCardsLayout.removeViewAt(index);
        fragment.rankCardsLayout.addView(fragment.buildRankCard(index), index);
        fragment.rankScroll.scrollTo(scrollX, 0);
    }

}
