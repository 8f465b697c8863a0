/*
 * Dispatches item clicks for several unrelated screens, chosen by kind, and casts target and extra
 * to whatever that kind expects. Kind 0 opens a browser record from the common-website screen, and
 * kind 1 opens a URL from the home fragment; both pass the URL to WebActivity under ScanResult.
 * Kind 2 shows a feedback photo at full size, and kind 3 toggles or opens a collection entry
 * depending on edit mode. Any other kind opens the customer form and dismisses a dialog, so
 * whoever creates the listener must pair target and extra to match the kind.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.framework.WebActivity;
import com.example.framework.home.CommonWebsiteActivity;
import com.example.framework.mine.CollectionHistoryActivity;
import com.example.framework.mine.FeedBackActivity;
import com.example.framework.mine.customer.CustomerFormActivity;
import com.example.framework.mine.customer.ManualServiceActivity;

import app.history.PhotoAdapter;
import app.history.CollectionAdapter;
import app.history.BrowserRecord;
import app.welcome.ButtonUtils;
import ad.callback.AdCallbackDispatcher;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ItemClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Fixes kind at 2 for photo thumbnails; the int argument is never read.
     */
    public ItemClickListener(PhotoAdapter photoAdapter, int ignored, Uri uri) {
        kind = 2;
        this.target = photoAdapter;
        this.extra = uri;
    }

    @Override
    public final void onClick(View view) {
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    CommonWebsiteActivity activity = (CommonWebsiteActivity) target;
                    String url = ((BrowserRecord) extra).url;
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("ScanResult", url);
                    String windowId = activity.windowId;
                    // window_id is added only when it is set and non-empty, while private_window
                    // is always copied from the activity.
                    if (windowId != null && !windowId.isEmpty()) {
                        intent.putExtra("window_id", activity.windowId);
                    }
                    intent.putExtra("private_window", activity.privateWindow);
                    activity.startActivity(intent);
                    return;
                }
            case 1:
                {
                    String url = (String) extra;
                    HomeFragment fragment = (HomeFragment) target;
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("ScanResult", url);
                    fragment.putWindowExtras(intent);
                    fragment.startActivity(intent);
                    return;
                }
            case 2:
                {
                    // Nothing happens if the adapter has no callback or the Uri is null. Otherwise
                    // the feedback activity's large image view is made visible and Glide loads the
                    // Uri into it.
                    AdCallbackDispatcher callback = ((PhotoAdapter) target).callback;
                    if (callback != null) {
                        FeedBackActivity feedBackActivity = (FeedBackActivity) callback.target;
                        Uri uri = (Uri) extra;
                        if (uri != null) {
                            feedBackActivity.bigImage.setVisibility(View.VISIBLE);
                            Glide.with(feedBackActivity).load(uri).into(feedBackActivity.bigImage);
                        }
                    }
                    return;
                }
            case 3:
                {
                    CollectionHistoryActivity activity = (CollectionHistoryActivity) ((CollectionAdapter) target).listener.target;
                    boolean editMode = activity.editMode;
                    BrowserRecord item = (BrowserRecord) extra;
                    // In edit mode, a click flips the record's checked flag and redraws instead of
                    // navigating. Outside edit mode it opens the record the same way kind 0 does.
                    if (editMode) {
                        item.checked = !item.checked;
                        activity.refreshViews();
                    } else {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("ScanResult", item.url);
                        String windowId = activity.windowId;
                        if (windowId != null && !windowId.isEmpty()) {
                            intent.putExtra("window_id", activity.windowId);
                        }
                        intent.putExtra("private_window", activity.privateWindow);
                        activity.startActivity(intent);
                    }
                    return;
                }
            default:
                {
                    ManualServiceActivity activity = (ManualServiceActivity) target;
                    // The clicked view is disabled for a while before the form opens, and the
                    // dialog is dismissed only after the launch.
                    ButtonUtils.disableTemporarily(view);
                    activity.startActivity(new Intent(activity, CustomerFormActivity.class));
                    ((Dialog) extra).dismiss();
                    return;
                }
        }
    }

}
