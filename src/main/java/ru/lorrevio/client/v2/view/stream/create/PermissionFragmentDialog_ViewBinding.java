/*
 * Fills PermissionFragmentDialog's description and button fields with required lookups by id and
 * type. unbind clears both fields and drops the target reference.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class PermissionFragmentDialog_ViewBinding implements Unbinder {
  private PermissionFragmentDialog target;

  @UiThread
  public PermissionFragmentDialog_ViewBinding(PermissionFragmentDialog target, View source) {
    this.target = target;

    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mGrantPermissionsButton = Utils.findRequiredViewAsType(source, R.id.grant_permissions_button, "field 'mGrantPermissionsButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionFragmentDialog target = this.target;
    // A second unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
    target.mGrantPermissionsButton = null;
  }
}
