/*
 * Attaches the disable-profile button's click handler to its fragment and removes it again on
 * unbind. The fragment does not store the button, so this object keeps the view for unbind. A
 * second unbind throws, because the first one clears the target.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DisableProfileSearchVisibilityFragment_ViewBinding implements Unbinder {
  private DisableProfileSearchVisibilityFragment target;

  private View disableProfileView;

  @UiThread
  public DisableProfileSearchVisibilityFragment_ViewBinding(final DisableProfileSearchVisibilityFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming onDisableProfileClick if the layout has no btn_disable_profile.
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.btn_disable_profile, "method 'onDisableProfileClick'");
    disableProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDisableProfileClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisableProfileSearchVisibilityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    disableProfileView.setOnClickListener(null);
    disableProfileView = null;
  }
}
