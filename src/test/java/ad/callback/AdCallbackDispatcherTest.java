package ad.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bcdjj.djllq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dialogs.CallbackHolder;

@RunWith(RobolectricTestRunner.class)
public class AdCallbackDispatcherTest {

    @Test
    public void aTopDialogReplacesThePreviousOneAndCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first dialog, which the second call must replace.
        AdCallbackDispatcher.showTopDialog(activity, "定位权限", "用于显示本地天气");
        Dialog first = ShadowDialog.getLatestDialog();
        AdCallbackDispatcher.showTopDialog(activity, "相机权限", "用于扫描条码");
        Dialog second = ShadowDialog.getLatestDialog();
        // Showing a second top dialog dismisses the first.
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("用于扫描条码", ((TextView) second.findViewById(R.id.tv_msg)).getText().toString());
        // The holder points at the dialog shown most recently.
        assertSame(second, CallbackHolder.current.target);
        // A back press must leave the dialog open.
        second.onBackPressed();
        assertTrue(second.isShowing());
        // Only dismissDialog through the holder closes it.
        CallbackHolder.current.dismissDialog();
        assertFalse(second.isShowing());
    }
}
