/*
 * Binds a LoginFragment's eight view fields by resource ID from a source view and clears them
 * again. The constructor looks up each ID with a required lookup that fails on a missing view,
 * cast to ViewGroup, Button or RestorePasswordTextView where needed. unbind nulls those fields and
 * the target, so it can run only once.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

import ru.lorrevio.client.ui.widget.holo.RestorePasswordTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredView(source, R.id.page_error, "field 'mErrorView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.page_progress, "field 'mProgressView'");
    // Some IDs come from the ru.lorrevio.client R class and others from a second R class; all of
    // them must exist in the layout being bound.
    target.mContainer = Utils.findRequiredView(source, ru.lorrevio.client.R.id.data_container, "field 'mContainer'");
    target.mFormContainer = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.form_container, "field 'mFormContainer'", ViewGroup.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.error_retry_button, "field 'mRetryButton'", Button.class);
    target.mSigninBtn = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.btn_signin, "field 'mSigninBtn'", Button.class);
    target.mRestorePasswordTextView = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.restore_password, "field 'mRestorePasswordTextView'", RestorePasswordTextView.class);
    target.mSupportBtn = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.support_btn, "field 'mSupportBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mProgressView = null;
    target.mContainer = null;
    target.mFormContainer = null;
    target.mRetryButton = null;
    target.mSigninBtn = null;
    target.mRestorePasswordTextView = null;
    target.mSupportBtn = null;
  }
}
