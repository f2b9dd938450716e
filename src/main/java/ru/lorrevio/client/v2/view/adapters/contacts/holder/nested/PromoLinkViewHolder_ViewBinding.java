/*
 * Unbinder for PromoLinkViewHolder: the constructor resolves the required icon and title views
 * from the source view and assigns them to the holder, and unbind nulls those fields and the
 * target.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder.nested;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

public class PromoLinkViewHolder_ViewBinding implements Unbinder {
  private PromoLinkViewHolder target;

  @UiThread
  public PromoLinkViewHolder_ViewBinding(PromoLinkViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.promo_icon, "field 'mIcon'", UniversalIconItem.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoLinkViewHolder target = this.target;
    // Calling unbind again after the target is cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
  }
}
