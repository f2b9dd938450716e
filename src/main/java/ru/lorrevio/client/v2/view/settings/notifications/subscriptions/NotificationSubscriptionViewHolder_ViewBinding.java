/*
 * Binds the four views of a notification subscription row to the view holder's fields by id, and
 * clears them on unbind. No listeners are set here, so unbind only nulls fields.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.widget.SilentSwitchCompat;

public class NotificationSubscriptionViewHolder_ViewBinding implements Unbinder {
  private NotificationSubscriptionViewHolder target;

  /**
   * Each lookup throws if the id is missing under source or the view is of another type, and the
   * message names the field.
   */
  @UiThread
  public NotificationSubscriptionViewHolder_ViewBinding(NotificationSubscriptionViewHolder target,
      View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootLayout'", LinearLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.notification_subscription_item_name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.notification_subscription_item_description, "field 'mDescription'", TextView.class);
    target.mChecked = Utils.findRequiredViewAsType(source, R.id.notification_subscription_item_checkbox, "field 'mChecked'", SilentSwitchCompat.class);
  }

  /**
   * A second call throws because target is nulled first. After unbind, the holder's view fields
   * are null, so the holder must not bind data again.
   */
  @Override @CallSuper
  public void unbind() {
    NotificationSubscriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mName = null;
    target.mDescription = null;
    target.mChecked = null;
  }
}
