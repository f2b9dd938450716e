/*
 * Binds the fragment's vendor RecyclerView and more-vendors ImageView from its inflated layout
 * with Butter Knife, and clears both again on unbind. The constructor uses required lookups, so a
 * missing id or a view of the wrong type fails at bind time.
 */
package ru.lorrevio.client.v2.view.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class SocialAuthorizationFragment_ViewBinding implements Unbinder {
  private SocialAuthorizationFragment target;

  @UiThread
  public SocialAuthorizationFragment_ViewBinding(SocialAuthorizationFragment target, View source) {
    this.target = target;

    target.mVendorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.vendors, "field 'mVendorsRecyclerView'", RecyclerView.class);
    target.mMoreVendors = Utils.findRequiredViewAsType(source, R.id.vendors_more_btn, "field 'mMoreVendors'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialAuthorizationFragment target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVendorsRecyclerView = null;
    target.mMoreVendors = null;
  }
}
