/*
 * WebChromeClient for CustomerActivity that denies every page permission request and turns
 * file-chooser requests into a gallery image pick. The WebView's callback is stored on the
 * activity, which later completes it with the picked result under request code 12001.
 */
package customer.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.framework.manage.MyApplication;
import com.example.framework.mine.customer.CustomerActivity;

public final class CustomerChromeClient extends WebChromeClient {
    public final CustomerActivity activity;

    public CustomerChromeClient(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Deny is called for every request, whatever resources it asks for.
        request.deny();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        CustomerActivity customerActivity = this.activity;
        ValueCallback previousCallback = customerActivity.filePathCallback;
        // A chooser still waiting is completed with null, which cancels it, so the WebView is not
        // left holding an unanswered callback before a new one replaces it.
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
        }
        customerActivity.filePathCallback = filePathCallback;
        MyApplication.openPickers++;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE, so several images may be picked only
        // when the page asked for it.
        if (fileChooserParams != null && fileChooserParams.getMode() == 1) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        customerActivity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 12001);
        // Returning true tells the WebView that the stored callback will be invoked later.
        return true;
    }
}
