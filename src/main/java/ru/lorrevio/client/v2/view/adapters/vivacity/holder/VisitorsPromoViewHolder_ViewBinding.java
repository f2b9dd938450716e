/*
 * Finds the photo ImageView and message TextView of VisitorsPromoViewHolder by id, checking their
 * types, and sets both fields back to null on unbind.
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

public class VisitorsPromoViewHolder_ViewBinding implements Unbinder {
  private VisitorsPromoViewHolder target;

  @UiThread
  public VisitorsPromoViewHolder_ViewBinding(VisitorsPromoViewHolder target, View source) {
    this.target = target;

    target.mImageItem = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mImageItem'", ImageView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorsPromoViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageItem = null;
    target.mMessageView = null;
  }
}
