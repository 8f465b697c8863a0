/*
 * WebViewClient subclass with no overrides, so the default client behavior applies.
 */
package customer.ui;

import android.webkit.WebViewClient;

public final class CustomerWebViewClient extends WebViewClient {
}
