/*
 * Connects the dialog's three view fields to the views in its inflated layout and clears them
 * again on unbind; ButterKnife.bind in the dialog creates it. Each lookup is required, so a layout
 * that lacks one of the ids, or holds a view of another type, fails at bind time instead of
 * leaving a null field.
 */
package ru.lorrevio.client.v2.view.photoupload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class PhotoSourceSelectDialog_ViewBinding implements Unbinder {
  private PhotoSourceSelectDialog target;

  @UiThread
  public PhotoSourceSelectDialog_ViewBinding(PhotoSourceSelectDialog target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSocialNetworkList = Utils.findRequiredViewAsType(source, R.id.social_network_list, "field 'mSocialNetworkList'", RecyclerView.class);
    target.mDeviceSourceList = Utils.findRequiredViewAsType(source, R.id.device_source_type_list, "field 'mDeviceSourceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSourceSelectDialog target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSocialNetworkList = null;
    target.mDeviceSourceList = null;
  }
}
