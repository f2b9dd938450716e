/*
 * Binds the activity's eight view fields by id and clears them again. The one-argument constructor
 * uses the window's decor view as the search root. The two-argument one looks up each id under
 * source and fails if a view is missing or has the wrong type; the string argument names the field
 * in that failure. unbind may run only once: it drops its own target reference, then nulls every
 * field.
 */
package ru.lorrevio.client.v2.view.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VerifyPasswordActivity_ViewBinding implements Unbinder {
  private VerifyPasswordActivity target;

  @UiThread
  public VerifyPasswordActivity_ViewBinding(VerifyPasswordActivity target) {
    // The decor view holds the layout only after setContentView, as in onCreate, where
    // ButterKnife.bind comes after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPasswordActivity_ViewBinding(VerifyPasswordActivity target, View source) {
    this.target = target;

    // The AsType lookups also check the found view's class against the given one.
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", TextInputEditText.class);
    target.mDescriptionMessage = Utils.findRequiredViewAsType(source, R.id.description_msg, "field 'mDescriptionMessage'", TextView.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'mSendButton'", TextView.class);
    // These three ids come from the com.yonja.love resource class, while the others come from
    // ru.lorrevio.client.
    target.mErrorView = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mErrorView'");
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
    target.mContainer = Utils.findRequiredView(source, com.yonja.love.R.id.container, "field 'mContainer'");
    target.mForgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password_btn, "field 'mForgetPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPasswordActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fail on any later call.
    this.target = null;

    target.mPasswordLayout = null;
    target.mPasswordEditText = null;
    target.mDescriptionMessage = null;
    target.mSendButton = null;
    target.mErrorView = null;
    target.mProgressView = null;
    target.mContainer = null;
    target.mForgetPassword = null;
  }
}
