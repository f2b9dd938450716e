/*
 * Binds the foul holder's method_button on top of the icon, overlay and text that the base binding
 * sets up. The super constructor must run first. Unbind releases the button and then hands off to
 * the base unbind.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VerificationMethodAdapter$VerificationFoulViewHolder_ViewBinding extends VerificationMethodAdapter$BaseVerificationViewHolder_ViewBinding {
  private VerificationMethodAdapter.VerificationFoulViewHolder target;

  @UiThread
  public VerificationMethodAdapter$VerificationFoulViewHolder_ViewBinding(VerificationMethodAdapter.VerificationFoulViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the row has no method_button; foul rows inflate the edit item layout, which has
    // it.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.method_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    VerificationMethodAdapter.VerificationFoulViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;

    super.unbind();
  }
}
