/*
 * Runs one of three setup steps on a MainActivity, chosen by kind: kind 0 wires the three bottom
 * tabs and selects the first, kind 1 puts a HomeFragment into the main frame, and any other kind
 * puts a MineFragment there. Tab clicks are routed through ClickActionListener and
 * IndexClickListener, which call back into the same activity.
 */
package app.browser;

import app.history.MineFragment;
import app.home.HomeFragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bcdjj.djllq.R;
import com.example.framework.MainActivity;

public final class MainSetupRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainSetupRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Array order is the tab index (0 home, 1 window, 2 mine), and the loop below
                // passes these indices to the click listeners.
                activity.tabViews = new LinearLayout[]{(LinearLayout) activity.findViewById(R.id.tab_home),
                        (LinearLayout) activity.findViewById(R.id.tab_window),
                        (LinearLayout) activity.findViewById(R.id.tab_mine)};
                for (int i = 0; i < activity.tabViews.length; i++) {
                    // The window tab opens a separate activity instead of switching tabs
                    if (i == 1) {
                        activity.tabViews[i].setOnClickListener(new ClickActionListener(0, activity));
                    } else {
                        // Home and mine pass their own index, so clicking them calls selectTab
                        // with 0 or 2 and false.
                        activity.tabViews[i].setOnClickListener(new IndexClickListener(activity, i, 0));
                    }
                }
                // Starts on the home tab; this initial call passes true, while tab clicks pass
                // false.
                activity.selectTab(0, true);
                return;
            }
            case 1: {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                String windowId = activity.windowId;
                Fragment fragment;
                // Arguments are attached only for a non-empty window id; a null or empty id gives
                // a plain HomeFragment with no arguments bundle.
                if (windowId != null && !windowId.isEmpty()) {
                    String id = activity.windowId;
                    boolean privateWindow = activity.privateWindow;
                    fragment = new HomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("window_id", id);
                    bundle.putBoolean("private_window", privateWindow);
                    fragment.setArguments(bundle);
                } else {
                    fragment = new HomeFragment();
                }
                transaction.replace(R.id.main_frame, fragment).commit();
                return;
            }
            default:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new MineFragment()).commit();
        }
    }
}
