package app.home;

import android.view.View;

public final class HomeScrollListener implements View.OnScrollChangeListener {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        HomeFragment fragment = this.fragment;
        // Each rank card is 272dp wide; pick the tab of the card nearest the scroll position.
        int nearestTab = Math.max(0, Math.min(Math.round((float) scrollX / fragment.dp(272)), fragment.tabViews.length - 1));
        // Restyles the tabs only when the selection changes.
        if (nearestTab != fragment.selectedTab) {
            fragment.selectedTab = nearestTab;
            fragment.updateTabStyles();
        }
    }

}
