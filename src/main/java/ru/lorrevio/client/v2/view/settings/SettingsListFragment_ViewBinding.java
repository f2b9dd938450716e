/*
 * Connects the five category rows in a SettingsListFragment layout to its onClick method, and
 * disconnects them again. The constructor looks up each row, stores it in a field and gives it a
 * debouncing listener that calls target.onClick. unbind clears those listeners and all references,
 * and may be called only once.
 */
package ru.lorrevio.client.v2.view.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class SettingsListFragment_ViewBinding implements Unbinder {
  private SettingsListFragment target;

  private View categoryMainView;
  private View categoryNotificationView;
  private View categoryPrivacyView;
  private View categoryVerificationView;
  private View categoryVipView;

  @UiThread
  public SettingsListFragment_ViewBinding(final SettingsListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description names the
    // bound method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.category_main, "method 'onClick'");
    categoryMainView = view;
    // The debouncing listener drops further clicks until its re-enable post runs, so a quick
    // double tap triggers only one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_notification, "method 'onClick'");
    categoryNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_privacy, "method 'onClick'");
    categoryPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_verification, "method 'onClick'");
    categoryVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_vip, "method 'onClick'");
    categoryVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener ensures the row views no longer reference this binding or the
    // fragment.
    categoryMainView.setOnClickListener(null);
    categoryMainView = null;
    categoryNotificationView.setOnClickListener(null);
    categoryNotificationView = null;
    categoryPrivacyView.setOnClickListener(null);
    categoryPrivacyView = null;
    categoryVerificationView.setOnClickListener(null);
    categoryVerificationView = null;
    categoryVipView.setOnClickListener(null);
    categoryVipView = null;
  }
}
