/*
 * Wires the five view fields of PhotolineItemViewHolder to views in the item layout by id, and
 * sets them to null on unbind. The three typed lookups check the view's class. The two blocks are
 * looked up as plain View, because the holder only toggles their visibility.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

public class PhotolineItemViewHolder_ViewBinding implements Unbinder {
  private PhotolineItemViewHolder target;

  @UiThread
  public PhotolineItemViewHolder_ViewBinding(PhotolineItemViewHolder target, View source) {
    this.target = target;

    target.mPhotoItem = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoItem'", UniversalIconItem.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mNormalBlock = Utils.findRequiredView(source, R.id.normal_block, "field 'mNormalBlock'");
    target.mLoadingBlock = Utils.findRequiredView(source, R.id.loading_block, "field 'mLoadingBlock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotolineItemViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException. The target reference is cleared before the
    // fields, so a later call sees the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoItem = null;
    target.mMessage = null;
    target.mName = null;
    target.mNormalBlock = null;
    target.mLoadingBlock = null;
  }
}
