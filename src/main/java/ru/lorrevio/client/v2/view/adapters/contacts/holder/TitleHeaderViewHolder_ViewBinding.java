/*
 * Unbinder for TitleHeaderViewHolder: the constructor looks up the required title TextView by id
 * in the source view and assigns it to the holder's field, and unbind clears that field and its
 * own target reference.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class TitleHeaderViewHolder_ViewBinding implements Unbinder {
  private TitleHeaderViewHolder target;

  @UiThread
  public TitleHeaderViewHolder_ViewBinding(TitleHeaderViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.contacts_header_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleHeaderViewHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
