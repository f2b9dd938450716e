/*
 * Assigns the fragment's WebView and Toolbar fields from the inflated view by id, and clears them
 * in unbind. findRequiredViewAsType throws when either view is missing or has the wrong type.
 */
package ru.lorrevio.client.v2.billing.forms.webView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class WebViewPaymentDialogFragment_ViewBinding implements Unbinder {
  private WebViewPaymentDialogFragment target;

  @UiThread
  public WebViewPaymentDialogFragment_ViewBinding(WebViewPaymentDialogFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewPaymentDialogFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
  }
}
