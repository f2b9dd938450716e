/*
 * Unbinder for ContactLinkViewHolder: its constructor finds the required icon and name views by id
 * in the source view and stores them on the holder's fields, and unbind sets both fields and its
 * stored target to null.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder.nested;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

public class ContactLinkViewHolder_ViewBinding implements Unbinder {
  private ContactLinkViewHolder target;

  @UiThread
  public ContactLinkViewHolder_ViewBinding(ContactLinkViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.contact_icon, "field 'mIcon'", UniversalIconItem.class);
    target.mNameAge = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'mNameAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactLinkViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mNameAge = null;
  }
}
