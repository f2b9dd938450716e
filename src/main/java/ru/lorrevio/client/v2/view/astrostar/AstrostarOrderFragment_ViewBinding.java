/*
 * Attaches the order fragment's view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required, so a missing id fails during binding with
 * the field description in the message instead of leaving a null field.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class AstrostarOrderFragment_ViewBinding implements Unbinder {
  private AstrostarOrderFragment target;

  @UiThread
  public AstrostarOrderFragment_ViewBinding(AstrostarOrderFragment target, View source) {
    this.target = target;

    // These two are kept as plain View; the rest are looked up with a checked cast to their
    // declared type.
    target.mSuccessButton = Utils.findRequiredView(source, R.id.success_button, "field 'mSuccessButton'");
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mBirthdayWrapper = Utils.findRequiredViewAsType(source, R.id.order_birthday_wrapper, "field 'mBirthdayWrapper'", ViewGroup.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ViewGroup.class);
    target.mRulesText = Utils.findRequiredViewAsType(source, R.id.rules_link, "field 'mRulesText'", TextView.class);
    target.mBirthdayText = Utils.findRequiredViewAsType(source, R.id.order_birthday_text, "field 'mBirthdayText'", TextView.class);
    target.mBirthdayHintText = Utils.findRequiredViewAsType(source, R.id.order_birthday_hint, "field 'mBirthdayHintText'", TextView.class);
    target.mEmailField = Utils.findRequiredViewAsType(source, R.id.order_email, "field 'mEmailField'", EditText.class);
    target.mNameField = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'mNameField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AstrostarOrderFragment target = this.target;
    // Unbinding is allowed only once; target is nulled first so that a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views of the old layout.
    target.mSuccessButton = null;
    target.mProgressBar = null;
    target.mBirthdayWrapper = null;
    target.mContent = null;
    target.mRulesText = null;
    target.mBirthdayText = null;
    target.mBirthdayHintText = null;
    target.mEmailField = null;
    target.mNameField = null;
  }
}
