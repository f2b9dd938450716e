/*
 * Looks up the WebView of TrackerUpdateActivity by id, requires it to exist with that type, and
 * nulls the field on unbind; a second unbind throws.
 */
package ru.lorrevio.client.v2.view.captcha;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class TrackerUpdateActivity_ViewBinding implements Unbinder {
  private TrackerUpdateActivity target;

  @UiThread
  public TrackerUpdateActivity_ViewBinding(TrackerUpdateActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackerUpdateActivity_ViewBinding(TrackerUpdateActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackerUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
