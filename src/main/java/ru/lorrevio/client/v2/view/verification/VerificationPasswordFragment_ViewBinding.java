/*
 * Butter Knife binding for VerificationPasswordFragment. The constructor looks up eight views in
 * source and assigns them to the fragment's fields; unbind forgets the fragment and clears the
 * same eight fields. A binding instance serves one fragment from construction to a single unbind.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

/**
 * Binds the password screen views. Every view is required, so binding fails if an id is missing
 * from the layout.
 */
public class VerificationPasswordFragment_ViewBinding implements Unbinder {
  private VerificationPasswordFragment target;

  @UiThread
  public VerificationPasswordFragment_ViewBinding(VerificationPasswordFragment target, View source) {
    this.target = target;

    // The container, progress and error ids come from the com.yonja.love R class, the rest from
    // the app's own R; the quoted text names the field in the exception raised when a view is
    // missing.
    target.mContainer = Utils.findRequiredView(source, com.yonja.love.R.id.container, "field 'mContainer'");
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
    target.mErrorView = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mErrorView'");
    // The AsType lookups also check the view's class and fail when it does not match, e.g. a
    // send_button that is not a TextView.
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'mSendButton'", TextView.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
    target.mDescriptionMessage = Utils.findRequiredViewAsType(source, R.id.description_msg, "field 'mDescriptionMessage'", TextView.class);
    target.mErrorUnderline = Utils.findRequiredView(source, R.id.error_underline, "field 'mErrorUnderline'");
    target.mShowPasswordButton = Utils.findRequiredViewAsType(source, R.id.show_password_button, "field 'mShowPasswordButton'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationPasswordFragment target = this.target;
    // Unbinding is allowed only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call meets the null check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to these views, so they can be released
    // while the fragment object lives on.
    target.mContainer = null;
    target.mProgressView = null;
    target.mErrorView = null;
    target.mSendButton = null;
    target.mPasswordEditText = null;
    target.mDescriptionMessage = null;
    target.mErrorUnderline = null;
    target.mShowPasswordButton = null;
  }
}
