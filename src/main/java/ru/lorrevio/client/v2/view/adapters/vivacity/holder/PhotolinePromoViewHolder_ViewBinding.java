/*
 * Binds the photo ImageView and message TextView of PhotolinePromoViewHolder by id with a type
 * check, and releases both fields on unbind.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class PhotolinePromoViewHolder_ViewBinding implements Unbinder {
  private PhotolinePromoViewHolder target;

  @UiThread
  public PhotolinePromoViewHolder_ViewBinding(PhotolinePromoViewHolder target, View source) {
    this.target = target;

    target.mPhotoItem = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoItem'", ImageView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotolinePromoViewHolder target = this.target;
    // Guards against a second unbind: once target is null, another call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoItem = null;
    target.mMessage = null;
  }
}
