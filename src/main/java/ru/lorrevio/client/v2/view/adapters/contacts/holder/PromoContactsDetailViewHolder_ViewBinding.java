/*
 * Fills PromoContactsDetailViewHolder's three view fields by id when constructed, and nulls them
 * in unbind. Each lookup throws if the view is missing or of the wrong type. A second unbind
 * throws because the target reference is already cleared.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

public class PromoContactsDetailViewHolder_ViewBinding implements Unbinder {
  private PromoContactsDetailViewHolder target;

  @UiThread
  public PromoContactsDetailViewHolder_ViewBinding(PromoContactsDetailViewHolder target, View source) {
    this.target = target;

    // The icon must be a UniversalIconItem and the other two must be TextViews, or construction
    // fails here.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.promo_icon, "field 'mIcon'", UniversalIconItem.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.promo_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoContactsDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mDescription = null;
  }
}
