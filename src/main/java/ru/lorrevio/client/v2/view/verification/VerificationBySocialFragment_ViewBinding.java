/*
 * Binds the fragment's error and progress pages from its root view and clears both on unbind. Both
 * views are required, so binding fails if either id is missing from the layout.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

public class VerificationBySocialFragment_ViewBinding implements Unbinder {
  private VerificationBySocialFragment target;

  @UiThread
  public VerificationBySocialFragment_ViewBinding(VerificationBySocialFragment target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredView(source, R.id.page_error, "field 'mErrorView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.page_progress, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationBySocialFragment target = this.target;
    // A second unbind throws rather than passing silently. The target is cleared first, so the
    // binding holds no fragment reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mProgressView = null;
  }
}
