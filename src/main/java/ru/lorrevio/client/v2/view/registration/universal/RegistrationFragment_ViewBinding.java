/*
 * Binds the views of a registration fragment's layout to that fragment's fields, and releases them
 * again. The constructor looks up each view by id under the given root view and assigns it
 * straight into the fragment's fields. unbind clears the same fields and can succeed only once for
 * each binding instance.
 */
package ru.lorrevio.client.v2.view.registration.universal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  @UiThread
  public RegistrationFragment_ViewBinding(RegistrationFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source, so the layout must contain all
    // seven ids; the quoted string names the field in that error message.
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error, "field 'mErrorView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.page_progress, "field 'mProgressView'");
    target.mContainer = Utils.findRequiredView(source, ru.lorrevio.client.R.id.data_container, "field 'mContainer'");
    // The AsType variants also cast the found view, so a view of another class at that id fails
    // here rather than at first use.
    target.mFormContainer = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.form_container, "field 'mFormContainer'", ViewGroup.class);
    target.mRegisterButton = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.register_button, "field 'mRegisterButton'", Button.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.error_retry_button, "field 'mRetryButton'", Button.class);
    target.mSupportBtn = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.support_btn, "field 'mSupportBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationFragment target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mProgressView = null;
    target.mContainer = null;
    target.mFormContainer = null;
    target.mRegisterButton = null;
    target.mRetryButton = null;
    target.mSupportBtn = null;
  }
}
