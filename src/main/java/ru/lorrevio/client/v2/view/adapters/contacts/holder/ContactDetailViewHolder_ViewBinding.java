/*
 * Connects ContactDetailViewHolder's @BindView fields to views. The constructor looks up each id
 * in the source view and casts the result to the field's type, throwing if a view is missing or of
 * another type. unbind clears all seven fields so the holder stops referencing the views. It keeps
 * its target until unbind, which can succeed only once.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.profile.indicator.ProfileIndicatorsView;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconCheckbox;

public class ContactDetailViewHolder_ViewBinding implements Unbinder {
  private ContactDetailViewHolder target;

  @UiThread
  public ContactDetailViewHolder_ViewBinding(ContactDetailViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if this lookup fails.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.contact_icon, "field 'mIcon'", UniversalIconCheckbox.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'mName'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.contact_age, "field 'mAge'", TextView.class);
    target.mLastMessage = Utils.findRequiredViewAsType(source, R.id.contact_last_message, "field 'mLastMessage'", TextView.class);
    target.mReadIndicator = Utils.findRequiredViewAsType(source, R.id.contact_read_indicator, "field 'mReadIndicator'", ImageView.class);
    target.mCounter = Utils.findRequiredViewAsType(source, R.id.contact_msg_counter, "field 'mCounter'", TextView.class);
    target.mIndicators = Utils.findRequiredViewAsType(source, R.id.profile_indicators, "field 'mIndicators'", ProfileIndicatorsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailViewHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a holder used after unbind fails on a
    // null view.
    target.mIcon = null;
    target.mName = null;
    target.mAge = null;
    target.mLastMessage = null;
    target.mReadIndicator = null;
    target.mCounter = null;
    target.mIndicators = null;
  }
}
