/*
 * Binds the privacy notification subscriptions fragment's view fields to views found by id in the
 * inflated layout, and clears them again in unbind. The constructor fills six fields on the
 * fragment. Each lookup is required and fails if its id is missing from source. The two typed
 * lookups also fail if the view has a different class. unbind may run only once per binding: a
 * second call finds the stored fragment already null and throws.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.widget.BetterViewAnimator;

public class NotificationSubscriptionsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null afterwards is what the guard in
   * unbind checks for.
   */
  private NotificationSubscriptionsFragment fragment;

  @UiThread
  public NotificationSubscriptionsFragment_ViewBinding(NotificationSubscriptionsFragment
      fragment, View source) {
    this.fragment = fragment;
    fragment.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.notification_subscriptions_view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
    fragment.mContent = Utils.findRequiredView(source, R.id.notification_subscriptions_content, "field 'mContent'");
    fragment.mProgress = Utils.findRequiredView(source, R.id.notification_subscriptions_progress, "field 'mProgress'");
    fragment.mError = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mError'");
    fragment.mRetryButton = Utils.findRequiredView(source, com.yonja.love.R.id.error_retry_button, "field 'mRetryButton'");
    fragment.mSubscriptionsList = Utils.findRequiredViewAsType(source, R.id.notification_subscriptions_recycler_view, "field 'mSubscriptionsList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    NotificationSubscriptionsFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any repeat call stops at the null
    // check above instead of touching the fragment again.
    this.fragment = null;
    fragment.mViewAnimator = null;
    fragment.mContent = null;
    fragment.mProgress = null;
    fragment.mError = null;
    fragment.mRetryButton = null;
    fragment.mSubscriptionsList = null;
  }
}
