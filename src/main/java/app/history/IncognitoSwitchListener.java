/*
 * Reacts to the incognito switch by saving the choice, updating the incognito store and restarting
 * MainActivity in the matching mode. The setting is written to the mine_settings preferences
 * first, together with a flag marking it as initialized. The store then either opens a new private
 * window or clears the windows and loads the saved ones. A fresh MainActivity is started with the
 * chosen window id and the private_window flag, and the current one is finished.
 */
package app.history;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.example.framework.MainActivity;

import app.incognito.IncognitoStore;
import app.incognito.IncognitoWindow;

import java.util.ArrayList;

/**
 * Action 0 handles the incognito switch on MineFragment.
 */
public final class IncognitoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    /**
     * Cast according to action; action 0 expects a MineFragment.
     */
    public final Object target;

    public IncognitoSwitchListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String windowId;
        Object target = this.target;
        switch (this.action) {
            case 0:
                MineFragment mineFragment = (MineFragment) target;
                Context context = mineFragment.requireContext();
                // The preference is saved before the activity check, so it changes even when the
                // host is not a MainActivity; in that case nothing else happens.
                context.getSharedPreferences("mine_settings", Context.MODE_PRIVATE).edit().putBoolean("incognito_enabled", isChecked).putBoolean("incognito_initialized", true).apply();
                if (mineFragment.getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) mineFragment.getActivity();
                    if (isChecked) {
                        IncognitoStore.setIncognito(mineFragment.requireContext(), true);
                        IncognitoWindow window = new IncognitoWindow();
                        // The new window's id is read after openWindow, so that the restarted
                        // activity opens this window.
                        IncognitoStore.openWindow(mineFragment.requireContext(), true, window);
                        windowId = window.windowId;
                    } else {
                        // Leaving incognito clears the windows and reopens the first saved
                        // window, if one exists.
                        IncognitoStore.setIncognito(mineFragment.requireContext(), isChecked);
                        IncognitoStore.clearWindows(mineFragment.requireContext());
                        ArrayList savedWindows = IncognitoStore.load(mineFragment.requireContext(), false);
                        if (savedWindows.isEmpty()) {
                            windowId = null;
                        } else {
                            windowId = ((IncognitoWindow) savedWindows.get(0)).windowId;
                        }
                    }
                    Toast.makeText(mineFragment.requireContext(), isChecked ? "已进入无痕模式" : "已退出无痕模式", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mineFragment.requireContext(), MainActivity.class);
                    // A null or empty id is left out of the intent, so MainActivity gets no
                    // window_id extra when no saved window remains.
                    if (windowId != null && !windowId.isEmpty()) {
                        intent.putExtra("window_id", windowId);
                    }
                    intent.putExtra("private_window", isChecked);
                    mineFragment.startActivity(intent);
                    // Finishing the old MainActivity after starting the new one leaves only the
                    // new one running.
                    mainActivity.finish();
                    return;
                }
                return;
        }
    }
}
