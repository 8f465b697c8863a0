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
    public final Object field;

    public IncognitoSwitchListener(int i, Object obj) {
        this.action = i;
        this.field = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        String str;
        Object obj = this.field;
        switch (this.action) {
            case 0:
                MineFragment mineFragment = (MineFragment) obj;
                Context requireContext = mineFragment.requireContext();
                ArrayList arrayList = IncognitoStore.privateWindows;
                // The preference is saved before the check for MainActivity, so it is stored even
                // when the activity is not restarted.
                requireContext.getSharedPreferences("mine_settings", 0).edit().putBoolean("incognito_enabled", z).putBoolean("incognito_initialized", true).apply();
                if (mineFragment.getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) mineFragment.getActivity();
                    if (z) {
                        IncognitoStore.setIncognito(mineFragment.requireContext(), true);
                        IncognitoWindow incognitoWindow = new IncognitoWindow();
                        IncognitoStore.openWindow(mineFragment.requireContext(), true, incognitoWindow);
                        str = incognitoWindow.windowId;
                    } else {
                        // Leaving incognito clears the windows and reopens the first saved
                        // window, if one exists.
                        IncognitoStore.setIncognito(mineFragment.requireContext(), z);
                        IncognitoStore.clearWindows(mineFragment.requireContext());
                        ArrayList loadWindows = IncognitoStore.load(mineFragment.requireContext(), false);
                        if (loadWindows.isEmpty()) {
                            str = null;
                        } else {
                            str = ((IncognitoWindow) loadWindows.get(0)).windowId;
                        }
                    }
                    Toast.makeText(mineFragment.requireContext(), z ? "已进入无痕模式" : "已退出无痕模式", 0).show();
                    Intent intent = new Intent(mineFragment.requireContext(), MainActivity.class);
                    // Without a window id the new MainActivity starts without the window_id extra.
                    if (str != null && !str.isEmpty()) {
                        intent.putExtra("window_id", str);
                    }
                    intent.putExtra("private_window", z);
                    mineFragment.startActivity(intent);
                    // The current activity is finished only after the new one is started, so the
                    // whole screen is rebuilt in the new mode.
                    mainActivity.finish();
                    return;
                }
                return;
        }
    }
}
