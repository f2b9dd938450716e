/*
 * Links a RealCodeView to its three child views by id, filling the bound fields on construction
 * and clearing them on unbind.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class RealCodeView_ViewBinding implements Unbinder {
  private RealCodeView target;

  @UiThread
  public RealCodeView_ViewBinding(RealCodeView target) {
    // Uses the view itself as the root in which to search for the children.
    this(target, target);
  }

  @UiThread
  public RealCodeView_ViewBinding(RealCodeView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id isn't found under source.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'mEditText'", EditText.class);
    target.mLine = Utils.findRequiredView(source, R.id.code_line, "field 'mLine'");
    target.mLineInactive = Utils.findRequiredView(source, R.id.code_line_inactive, "field 'mLineInactive'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RealCodeView target = this.target;
    // A binding can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mLine = null;
    target.mLineInactive = null;
  }
}
