package app.home;

import android.view.View;

public final class HomeScrollListener implements View.OnScrollChangeListener {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    String[] strArr = HomeFragment.loadingHints;
                    HomeFragment fragment = this.fragment;
                    // Each rank card is 272dp wide; pick the tab of the card nearest the scroll position.
                    int max = Math.max(0, Math.min(Math.round((float) scrollX / fragment.dp(272)), fragment.tabViews.length - 1));
                    // Restyles the tabs only when the selection changes.
                    if (max != fragment.selectedTab) {
                        fragment.selectedTab = max;
                        fragment.updateTabStyles();
                    }
    }

}
