/*
 * Connects ViewerInfoFragment's annotated fields to views in an inflated layout and releases them
 * again. The constructor looks up each view by id and assigns it to the fragment; unbind clears
 * the same fields, and can do so only once.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class ViewerInfoFragment_ViewBinding implements Unbinder {
  private ViewerInfoFragment target;

  @UiThread
  public ViewerInfoFragment_ViewBinding(ViewerInfoFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, naming the field in the
    // message; the profile view is also checked to be a ProfileView.
    target.mButtonViewProfile = Utils.findRequiredView(source, R.id.action_view_profile, "field 'mButtonViewProfile'");
    target.mButtonComplaint = Utils.findRequiredView(source, R.id.action_complaint, "field 'mButtonComplaint'");
    target.mButtonIgnore = Utils.findRequiredView(source, R.id.action_add_to_ignore, "field 'mButtonIgnore'");
    target.mButtonChat = Utils.findRequiredView(source, R.id.action_chat, "field 'mButtonChat'");
    target.mButtonClose = Utils.findRequiredView(source, R.id.close_button, "field 'mButtonClose'");
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.stream_profile, "field 'mProfileView'", ProfileView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewerInfoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonViewProfile = null;
    target.mButtonComplaint = null;
    target.mButtonIgnore = null;
    target.mButtonChat = null;
    target.mButtonClose = null;
    target.mProfileView = null;
  }
}
