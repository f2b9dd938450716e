/*
 * Wires the three views every verification row shares into a BaseVerificationViewHolder, then
 * releases them on unbind. The constructor looks up each id in the row view and stores it in the
 * holder's fields, and unbind nulls those fields again. The two button-row bindings extend this
 * class, so this part always runs first for them.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VerificationMethodAdapter$BaseVerificationViewHolder_ViewBinding implements Unbinder {
  private VerificationMethodAdapter.BaseVerificationViewHolder target;

  @UiThread
  public VerificationMethodAdapter$BaseVerificationViewHolder_ViewBinding(VerificationMethodAdapter.BaseVerificationViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.method_icon, "field 'mIcon'", ImageView.class);
    target.mIconOverlay = Utils.findRequiredViewAsType(source, R.id.method_icon_overlay, "field 'mIconOverlay'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.method_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationMethodAdapter.BaseVerificationViewHolder target = this.target;
    // A second unbind on the same instance throws, because the first call already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mIconOverlay = null;
    target.mText = null;
  }
}
