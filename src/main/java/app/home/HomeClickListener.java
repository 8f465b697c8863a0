/*
 * Routes clicks on home screen controls to a fragment action, chosen by an integer kind fixed at
 * construction. Kinds 0 and 1 both ask for location permission, and 2 and 3 both open the search
 * screen. Kind 4 refreshes hot search, 5 opens barcode price lookup, and every other value opens
 * the common-website screen. Each screen launch builds an explicit intent, lets the fragment add
 * its window extras, and then starts it from the fragment.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.example.framework.home.BarcodePriceActivity;
import com.example.framework.home.CommonWebsiteActivity;
import com.example.framework.home.SearchActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    fragment.requestLocationPermission();
                    return;
                }
            case 1:
                {
                    fragment.requestLocationPermission();
                    return;
                }
            case 2:
                {
                    Intent intent = new Intent(fragment.requireContext(), SearchActivity.class);
                    // Window extras must be added before startActivity, because extras put on
                    // afterwards never reach the launched screen.
                    fragment.putWindowExtras(intent);
                    fragment.startActivity(intent);
                    return;
                }
            case 3:
                {
                    Intent intent = new Intent(fragment.requireContext(), SearchActivity.class);
                    fragment.putWindowExtras(intent);
                    fragment.startActivity(intent);
                    return;
                }
            case 4:
                {
                    fragment.fetchHotSearch(true);
                    return;
                }
            case 5:
                {
                    Intent intent = new Intent(fragment.requireContext(), BarcodePriceActivity.class);
                    fragment.putWindowExtras(intent);
                    fragment.startActivity(intent);
                    return;
                }
            // Catches every kind not listed above, including negative values, so an unexpected
            // kind still opens a screen.
            default:
                {
                    Intent intent = new Intent(fragment.requireContext(), CommonWebsiteActivity.class);
                    fragment.putWindowExtras(intent);
                    fragment.startActivity(intent);
                    return;
                }
        }
    }

}
