/*
 * Binds the subscriptions activity's fragment container view by id, and clears that field on
 * unbind.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class NotificationSubscriptionsActivity_ViewBinding implements Unbinder {
  private NotificationSubscriptionsActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public NotificationSubscriptionsActivity_ViewBinding(NotificationSubscriptionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSubscriptionsActivity_ViewBinding(NotificationSubscriptionsActivity target,
      View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredView(source, R.id.notification_subscriptions_fragment_container, "field 'mFragmentContainer'");
  }

  /**
   * Throws on a second call because target is nulled first. The container field is the only one
   * cleared.
   */
  @Override @CallSuper
  public void unbind() {
    NotificationSubscriptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
