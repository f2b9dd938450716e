/*
 * Connects SettingsVipFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's package-level fields, and installs listeners that forward to the
 * fragment's onClicks and onCheckedChange. Every view that gets a listener is also kept in a
 * private field so unbind can detach that listener later. unbind clears the fragment's fields and
 * listeners and may run only once; a second call throws. The constructor is meant for the UI
 * thread, with the fragment's root view as source.
 */
package ru.lorrevio.client.v2.view.settings.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.widget.SilentSwitchCompat;

public class SettingsVipFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingsVipFragment target;

  /**
   * Each of these holds a view whose listener must be removed in unbind; they are not read
   * anywhere else.
   */
  private View viewHideOnlineTime;
  private View viewHideOnlineTimeSwitch;
  private View viewHideMyAge;
  private View viewHideMyAgeSwitch;
  private View viewInvisible;
  private View viewInvisibleSwitch;
  private View viewAccessAge;
  private View viewVipSubscriptions;
  /**
   * The get-VIP button has no fragment field, so this is the only reference through which its
   * listener can be detached.
   */
  private View viewGetVipBtn;

  @UiThread
  public SettingsVipFragment_ViewBinding(final SettingsVipFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.hide_online_time, "field 'mHideOnlineTime' and method 'onClicks'");
    // castView checks the view's class and fails with a similar message if the layout declares a
    // different type.
    target.mHideOnlineTime = Utils.castView(view, R.id.hide_online_time, "field 'mHideOnlineTime'", LinearLayout.class);
    viewHideOnlineTime = view;
    // DebouncingOnClickListener drops a further click that arrives before its posted re-enable
    // step runs, so near-simultaneous clicks lead to a single onClicks call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Switches get a plain checked-change listener rather than a debounced one, so every state
    // change, including one caused by toggle(), is forwarded.
    view = Utils.findRequiredView(source, R.id.hide_online_time_switch, "field 'mHideOnlineTimeSwitch' and method 'onCheckedChange'");
    target.mHideOnlineTimeSwitch = Utils.castView(view, R.id.hide_online_time_switch, "field 'mHideOnlineTimeSwitch'", SilentSwitchCompat.class);
    viewHideOnlineTimeSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_my_age, "field 'mHideMyAge' and method 'onClicks'");
    target.mHideMyAge = Utils.castView(view, R.id.hide_my_age, "field 'mHideMyAge'", LinearLayout.class);
    viewHideMyAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_my_age_switch, "field 'mHideMyAgeSwitch' and method 'onCheckedChange'");
    target.mHideMyAgeSwitch = Utils.castView(view, R.id.hide_my_age_switch, "field 'mHideMyAgeSwitch'", SilentSwitchCompat.class);
    viewHideMyAgeSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invisible, "field 'mInvisible' and method 'onClicks'");
    target.mInvisible = Utils.castView(view, R.id.invisible, "field 'mInvisible'", LinearLayout.class);
    viewInvisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invisible_switch, "field 'mInvisibleSwitch' and method 'onCheckedChange'");
    target.mInvisibleSwitch = Utils.castView(view, R.id.invisible_switch, "field 'mInvisibleSwitch'", SilentSwitchCompat.class);
    viewInvisibleSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.access_age, "field 'mAccessAge' and method 'onClicks'");
    target.mAccessAge = Utils.castView(view, R.id.access_age, "field 'mAccessAge'", LinearLayout.class);
    viewAccessAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // These three views are only read into fields and get no listener, so they are not kept for
    // unbind.
    target.mAccessAgeDescription = Utils.findRequiredViewAsType(source, R.id.access_age_description, "field 'mAccessAgeDescription'", TextView.class);
    target.mNeedVipLayout = Utils.findRequiredViewAsType(source, R.id.need_vip_layout, "field 'mNeedVipLayout'", LinearLayout.class);
    target.mVipSubscriptionsLayout = Utils.findRequiredViewAsType(source, R.id.vip_subscriptions_layout, "field 'mVipSubscriptionsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vip_subscriptions, "field 'mVipSubscriptions' and method 'onClicks'");
    target.mVipSubscriptions = Utils.castView(view, R.id.vip_subscriptions, "field 'mVipSubscriptions'", TextView.class);
    viewVipSubscriptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Only a listener is needed here; onClicks tells this button apart by its id.
    view = Utils.findRequiredView(source, R.id.get_vip_btn, "method 'onClicks'");
    viewGetVipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsVipFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding no longer holds the fragment, even though the local
    // copy is still used below.
    this.target = null;

    // Drops the fragment's references to views of the layout that is being released.
    target.mHideOnlineTime = null;
    target.mHideOnlineTimeSwitch = null;
    target.mHideMyAge = null;
    target.mHideMyAgeSwitch = null;
    target.mInvisible = null;
    target.mInvisibleSwitch = null;
    target.mAccessAge = null;
    target.mAccessAgeDescription = null;
    target.mNeedVipLayout = null;
    target.mVipSubscriptionsLayout = null;
    target.mVipSubscriptions = null;

    // Each listener is detached before its reference is dropped, so these views stop calling back
    // into the fragment.
    viewHideOnlineTime.setOnClickListener(null);
    viewHideOnlineTime = null;
    ((CompoundButton) viewHideOnlineTimeSwitch).setOnCheckedChangeListener(null);
    viewHideOnlineTimeSwitch = null;
    viewHideMyAge.setOnClickListener(null);
    viewHideMyAge = null;
    ((CompoundButton) viewHideMyAgeSwitch).setOnCheckedChangeListener(null);
    viewHideMyAgeSwitch = null;
    viewInvisible.setOnClickListener(null);
    viewInvisible = null;
    ((CompoundButton) viewInvisibleSwitch).setOnCheckedChangeListener(null);
    viewInvisibleSwitch = null;
    viewAccessAge.setOnClickListener(null);
    viewAccessAge = null;
    viewVipSubscriptions.setOnClickListener(null);
    viewVipSubscriptions = null;
    viewGetVipBtn.setOnClickListener(null);
    viewGetVipBtn = null;
  }
}
