/*
 * Fills the title and selection views of a GeoItemViewHolder by looking them up by id in its row,
 * and sets them to null on unbind. Both lookups require the view to be present with the matching
 * type. After one unbind the target is gone, so a second unbind throws IllegalStateException.
 */
package ru.lorrevio.client.v2.view.adapters.geo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class GeoDialogAdapter$GeoItemViewHolder_ViewBinding implements Unbinder {
  private GeoDialogAdapter.GeoItemViewHolder target;

  @UiThread
  public GeoDialogAdapter$GeoItemViewHolder_ViewBinding(GeoDialogAdapter.GeoItemViewHolder target,
      View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mSelectView = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mSelectView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoDialogAdapter.GeoItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated unbind is detected.
    this.target = null;

    target.mTitleView = null;
    target.mSelectView = null;
  }
}
