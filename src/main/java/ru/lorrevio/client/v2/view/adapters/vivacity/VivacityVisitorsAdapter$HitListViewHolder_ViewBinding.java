/*
 * Attaches the hit holder's photo and name fields to their views in the inflated item, and
 * detaches both on unbind. Lookup happens once, at construction, so the holder's bind can use the
 * fields directly. Unbind is valid once, after which both fields are null.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

public class VivacityVisitorsAdapter$HitListViewHolder_ViewBinding implements Unbinder {
  private VivacityVisitorsAdapter.HitListViewHolder holder;

  @UiThread
  public VivacityVisitorsAdapter$HitListViewHolder_ViewBinding(VivacityVisitorsAdapter.HitListViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mPhotoItem = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoItem'", UniversalIconItem.class);
    // The name lookup fails the same way as the photo lookup if tv_name is missing or is not a
    // TextView.
    holder.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VivacityVisitorsAdapter.HitListViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mPhotoItem = null;
    holder.mNameText = null;
  }
}
