/*
 * Attaches the loading placeholder holder's photo field to its view in the inflated item, and
 * detaches it on unbind. Unbind may happen only once per binding.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

public class VivacityVisitorsAdapter$HitListLoadingViewHolder_ViewBinding implements Unbinder {
  private VivacityVisitorsAdapter.HitListLoadingViewHolder holder;

  @UiThread
  public VivacityVisitorsAdapter$HitListLoadingViewHolder_ViewBinding(
      VivacityVisitorsAdapter.HitListLoadingViewHolder holder, View source) {
    this.holder = holder;

    // Fails at once if the photo view is missing or is not a UniversalIconItem.
    holder.mPhotoItem = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoItem'", UniversalIconItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VivacityVisitorsAdapter.HitListLoadingViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the field, so any later unbind call hits the already-cleared
    // check.
    this.holder = null;

    holder.mPhotoItem = null;
  }
}
