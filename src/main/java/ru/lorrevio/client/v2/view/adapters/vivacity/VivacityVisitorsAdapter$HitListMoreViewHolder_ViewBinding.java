/*
 * Attaches the "more" holder's photo field to the photo view and detaches it on unbind. Here the
 * field is a plain ImageView, not a UniversalIconItem. A second unbind throws because the holder
 * reference is already gone.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VivacityVisitorsAdapter$HitListMoreViewHolder_ViewBinding implements Unbinder {
  private VivacityVisitorsAdapter.HitListMoreViewHolder holder;

  @UiThread
  public VivacityVisitorsAdapter$HitListMoreViewHolder_ViewBinding(
      VivacityVisitorsAdapter.HitListMoreViewHolder holder, View source) {
    this.holder = holder;

    // The type check means the "more" layout's photo view must be an ImageView or one of its
    // subclasses.
    holder.mPhotoItem = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VivacityVisitorsAdapter.HitListMoreViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mPhotoItem = null;
  }
}
