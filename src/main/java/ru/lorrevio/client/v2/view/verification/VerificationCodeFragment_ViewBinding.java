/*
 * Binds VerificationCodeFragment's button, code input, error, progress and container views from
 * the inflated layout by id, and clears all five fields again on unbind.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VerificationCodeFragment_ViewBinding implements Unbinder {
  private VerificationCodeFragment target;

  @UiThread
  public VerificationCodeFragment_ViewBinding(VerificationCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.method_button, "field 'mButton'", Button.class);
    target.mRealCodeView = Utils.findRequiredViewAsType(source, R.id.real_code, "field 'mRealCodeView'", RealCodeView.class);
    target.mErrorView = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mErrorView'");
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
    target.mContainer = Utils.findRequiredView(source, com.yonja.love.R.id.container, "field 'mContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeFragment target = this.target;
    // Unbinding works once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mRealCodeView = null;
    target.mErrorView = null;
    target.mProgressView = null;
    target.mContainer = null;
  }
}
