package com.example.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.history.MineFragment;
import app.home.HomeFragment;
import app.incognito.IncognitoStore;
import app.incognito.IncognitoWindow;

import com.bcdjj.djllq.R;
import com.example.framework.mine.customer.CustomerRequestActivity;
import com.example.framework.window.WindowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    static MineFragment openMine(MainActivity main) {
        main.findViewById(R.id.tab_mine).performClick();
        // The tab switch is committed through posted work, so the looper is idled before the page
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (MineFragment) page(main);
    }

    static int tabColor(MainActivity main, int tab) {
        return ((TextView) main.findViewById(tab).findViewById(R.id.tab_text)).getCurrentTextColor();
    }

    @Test
    public void tabsShowHomeMineAndTheWindows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Colors are read from resources, so these checks follow the resource values.
        int selected = main.getResources().getColor(R.color.bottomSelect);
        assertTrue(page(main) instanceof HomeFragment);
        assertEquals(selected, tabColor(main, R.id.tab_home));

        MineFragment mine = openMine(main);
        assertEquals(selected, tabColor(main, R.id.tab_mine));
        assertEquals(main.getResources().getColor(R.color.bottomunSelect), tabColor(main, R.id.tab_home));
        // Robolectric starts each test with empty app data, so both counts are zero.
        assertEquals("共0条记录", mine.favoriteCountText.getText().toString());
        assertEquals("共0条记录", mine.historyCountText.getText().toString());
        assertFalse(((SwitchCompat) mine.rootView.findViewById(R.id.switch_incognito)).isChecked());
        assertEquals("版本号：1.0.0", ((TextView) mine.rootView.findViewById(R.id.tv_version)).getText().toString());

        main.findViewById(R.id.tab_window).performClick();
        Intent windows = shadowOf(main).getNextStartedActivity();
        assertEquals(WindowActivity.class.getName(), windows.getComponent().getClassName());
        // The default is true, so a missing extra fails this check.
        assertFalse(windows.getBooleanExtra("private_window", true));
    }

    @Test
    public void theIncognitoSwitchRestartsInAPrivateWindowAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A normal window is opened first, giving the way back a window (w1) to return to.
        IncognitoStore.openWindow(main, false, new IncognitoWindow("w1", "a", "https://a.example.com/"));
        SwitchCompat incognito = openMine(main).rootView.findViewById(R.id.switch_incognito);
        // Turning the switch on finishes this screen and restarts it in private mode, opening a
        // new private window.
        incognito.setChecked(true);
        assertEquals("已进入无痕模式", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("private_window", false));
        // The restart carries the id of the private window just created.
        assertEquals(IncognitoStore.privateWindows.get(0).windowId, restart.getStringExtra("window_id"));

        MainActivity secret = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertTrue(secret.privateWindow);
        incognito = openMine(secret).rootView.findViewById(R.id.switch_incognito);
        assertTrue(incognito.isChecked());
        incognito.setChecked(false);
        assertEquals("已退出无痕模式", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(secret).getNextStartedActivity();
        assertFalse(back.getBooleanExtra("private_window", true));
        assertEquals("w1", back.getStringExtra("window_id"));
        // Leaving private mode drops every private window and goes back to the normal window w1.
        assertTrue(IncognitoStore.privateWindows.isEmpty());

        MainActivity normal = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertFalse(((SwitchCompat) openMine(normal).rootView.findViewById(R.id.switch_incognito)).isChecked());
    }

    @Test
    public void theCustomerServiceStartOpensItsRequestScreenOnce() {
        Intent intent = new Intent().putExtra("open_customer_request", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent request = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CustomerRequestActivity.class.getName(), request.getComponent().getClassName());
        // The recreated activity gets the same intent, yet it starts no second request screen.
        main.recreate();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
