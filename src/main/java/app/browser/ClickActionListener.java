/*
 * One click listener whose kind picks one of four actions: open WindowActivity from the main
 * activity with its private-window flag, finish a website activity, open the photo chooser on the
 * feedback screen, or dismiss a dialog after disabling the clicked view. target is cast to the
 * type that kind expects, so a mismatch throws ClassCastException at click time. Kinds outside 0
 * to 3 do nothing.
 */
package app.browser;

import app.history.FeedbackDismissListener;
import app.history.PhotoAdapter;
import app.history.PickPhotoListener;
import app.welcome.ButtonUtils;

import ad.callback.AdCallbackDispatcher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.framework.MainActivity;
import com.example.framework.home.CommonWebsiteActivity;
import com.example.framework.mine.FeedBackActivity;
import com.example.framework.window.WindowActivity;

/**
 * kind picks the action and the type of target.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Intent intent = new Intent(activity, WindowActivity.class);
                intent.putExtra("private_window", activity.privateWindow);
                activity.startActivity(intent);
                return;
            }
            case 1:
                ((CommonWebsiteActivity) target).finish();
                return;
            case 2: {
                // With no callback set on the adapter, the click does nothing.
                AdCallbackDispatcher callback = ((PhotoAdapter) target).callback;
                if (callback != null) {
                    FeedBackActivity activity = (FeedBackActivity) callback.target;
                    // pickingImage blocks a second chooser from opening while one is pending; it
                    // stays true once the dialog is shown, so something later has to clear it.
                    if (!activity.pickingImage) {
                        activity.pickingImage = true;
                        // Nine photos is the cap: at 9 or more a toast is shown and the guard is
                        // cleared at once, since no dialog will follow to clear it.
                        if (activity.imageAdapter.getPhotoCount() >= 9) {
                            Toast.makeText(activity, "\u6700\u591a\u53ea\u80fd\u9009\u62e99\u5f20\u56fe\u7247", Toast.LENGTH_SHORT).show();
                            activity.pickingImage = false;
                        } else {
                            String[] items = {"\u62cd\u7167", "\u4ece\u76f8\u518c\u9009\u62e9"};
                            new AlertDialog.Builder(activity).setTitle("\u9009\u62e9\u56fe\u7247")
                                    .setItems(items, new PickPhotoListener(1, activity))
                                    .setOnDismissListener(new FeedbackDismissListener(activity)).show();
                        }
                    }
                }
                return;
            }
            case 3:
                ButtonUtils.disableTemporarily(view);
                ((Dialog) target).dismiss();
                return;
        }
    }
}
