/*
 * Looks up the title, cost and discount views in the inflated item and stores them in the holder's
 * fields; a missing id or a wrong view type makes the lookup throw. unbind() nulls the fields
 * again and may be called only once per binding.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class ShowcaseButtonViewHolder_ViewBinding implements Unbinder {
  private ShowcaseButtonViewHolder target;

  @UiThread
  public ShowcaseButtonViewHolder_ViewBinding(ShowcaseButtonViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'mCost'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowcaseButtonViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCost = null;
    target.mDiscount = null;
  }
}
