/*
 * Binds NestedContactsViewHolder's single RecyclerView field by id when constructed, throwing if
 * the view is missing or not a RecyclerView. unbind nulls the field and throws on a second call.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class NestedContactsViewHolder_ViewBinding implements Unbinder {
  private NestedContactsViewHolder target;

  @UiThread
  public NestedContactsViewHolder_ViewBinding(NestedContactsViewHolder target, View source) {
    this.target = target;

    target.mContactsList = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'mContactsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NestedContactsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mContactsList = null;
  }
}
