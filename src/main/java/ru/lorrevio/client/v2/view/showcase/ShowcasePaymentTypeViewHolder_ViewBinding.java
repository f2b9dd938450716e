/*
 * Looks up the payment-type item's three views by id, assigns them to the holder's fields, and
 * clears those fields again on unbind.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class ShowcasePaymentTypeViewHolder_ViewBinding implements Unbinder {
  private ShowcasePaymentTypeViewHolder target;

  @UiThread
  public ShowcasePaymentTypeViewHolder_ViewBinding(ShowcasePaymentTypeViewHolder target,
      View source) {
    this.target = target;

    // The required lookups throw if an id is absent from the source view or has the wrong view
    // type, so a layout without these ids fails at bind time.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.payment_type_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.payment_type_title, "field 'mTitle'", TextView.class);
    target.mUnderline = Utils.findRequiredView(source, R.id.payment_type_underline, "field 'mUnderline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowcasePaymentTypeViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mUnderline = null;
  }
}
