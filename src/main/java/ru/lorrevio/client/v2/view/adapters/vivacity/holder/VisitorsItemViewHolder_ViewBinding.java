/*
 * Binds the nested RecyclerView of VisitorsItemViewHolder by id with a type check, and clears the
 * field on unbind.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VisitorsItemViewHolder_ViewBinding implements Unbinder {
  private VisitorsItemViewHolder target;

  @UiThread
  public VisitorsItemViewHolder_ViewBinding(VisitorsItemViewHolder target, View source) {
    this.target = target;

    target.mVisitorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_visitors, "field 'mVisitorsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorsItemViewHolder target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVisitorsRecyclerView = null;
  }
}
