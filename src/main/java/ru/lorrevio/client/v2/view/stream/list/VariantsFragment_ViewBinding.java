/*
 * Connects a VariantsFragment to its list view: the constructor finds the RecyclerView by id and
 * throws if it is missing or of another type, and unbind clears it, throwing if called a second
 * time.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VariantsFragment_ViewBinding implements Unbinder {
  private VariantsFragment target;

  @UiThread
  public VariantsFragment_ViewBinding(VariantsFragment target, View source) {
    this.target = target;

    target.mVariantsList = Utils.findRequiredViewAsType(source, R.id.variants_list, "field 'mVariantsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VariantsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVariantsList = null;
  }
}
