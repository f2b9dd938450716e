/*
 * Copies the OK button and description text of a VerificationResultFragment from an inflated view
 * tree into its fields. Each lookup throws on a missing view or a wrong type. unbind nulls both
 * fields and may run only once per binding.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VerificationResultFragment_ViewBinding implements Unbinder {
  private VerificationResultFragment target;

  @UiThread
  public VerificationResultFragment_ViewBinding(VerificationResultFragment target, View source) {
    this.target = target;

    target.mOkButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mOkButton'", Button.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the "already cleared" exception instead of silently
    // repeating the work.
    this.target = null;

    target.mOkButton = null;
    target.mDescription = null;
  }
}
