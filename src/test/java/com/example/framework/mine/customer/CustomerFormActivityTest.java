package com.example.framework.mine.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bcdjj.djllq.R;
import com.example.framework.manage.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerFormActivityTest {
    private CustomerFormActivity activity;

    @Before
    public void setUp() {
        // Each test gets a freshly set-up form.
        activity = Robolectric.buildActivity(CustomerFormActivity.class).setup().get();
    }

    private void confirm() {
        activity.findViewById(R.id.tv_customer_confirm).performClick();
    }

    @Test
    public void formAsksForTheTypeThenAPhoneAndSendsBothToTheChat() {
        ((EditText) activity.findViewById(R.id.et_customer_phone)).setText("");
        confirm();
        assertEquals(activity.getString(R.string.customer_type_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        RadioGroup group = activity.findViewById(R.id.rg_feedback_type);
        RadioButton type = (RadioButton) group.getChildAt(1);
        type.setChecked(true);
        ((EditText) activity.findViewById(R.id.et_customer_phone)).setText("12812345678");
        confirm();
        assertEquals(activity.getString(R.string.customer_phone_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.et_customer_phone)).setText(" 13812345678 ");
        confirm();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the chosen button's text, not its id.
        assertEquals(type.getText().toString(), started.getStringExtra("feedback_type"));
        assertEquals("13812345678", started.getStringExtra("phone"));

        // A uuid with a space checks that it reaches the chat URL intact, since getQueryParameter
        // decodes it.
        MyApplication.uuid = "uid 1";
        CustomerActivity chat = Robolectric.buildActivity(CustomerActivity.class, started).setup().get();
        Uri url = Uri.parse(shadowOf((WebView) chat.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("13812345678", url.getQueryParameter("tel"));
        assertEquals(type.getText().toString(), url.getQueryParameter("remark"));
        assertEquals("uid 1", url.getQueryParameter("partnerid"));
    }

    @Test
    public void keyboardInsetRaisesTheFormBottomAndTheStatusBarPadsTheTopBar() {
        View root = activity.findViewById(R.id.main);
        // The keyboard inset is 300 and the system-bar insets are 24 at the top and 16 at the
        // bottom. With the keyboard up, the bottom padding is 300, not 16.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 16))
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300))
                .build();
        ViewCompat.dispatchApplyWindowInsets(root, insets);
        assertEquals(300, root.getPaddingBottom());
        assertEquals(24, activity.findViewById(R.id.layout_top_bar).getPaddingTop());

        // Without a keyboard inset, the bottom padding falls back to the system bar's 16.
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 16)).build());
        assertEquals(16, root.getPaddingBottom());
    }
}
