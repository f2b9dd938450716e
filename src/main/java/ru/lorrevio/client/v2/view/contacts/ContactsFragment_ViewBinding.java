/*
 * Binds six views found under the given root view into ContactsFragment fields, and clears them
 * again on unbind. The descriptive strings serve only to label the error when a required view is
 * missing or has the wrong type.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, so a layout that lacks any of these views fails
    // here, at construction.
    target.mRootCoordinator = Utils.findRequiredViewAsType(source, R.id.root_coordinator, "field 'mRootCoordinator'", CoordinatorLayout.class);
    target.mCurrentFolderName = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mCurrentFolderName'", TextView.class);
    target.mToolbarSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner_layout, "field 'mToolbarSpinnerLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.contact_list_container, "field 'mContainer'", FrameLayout.class);
    target.mSpinnerArrow = Utils.findRequiredView(source, R.id.toolbar_spinner_arrow, "field 'mSpinnerArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootCoordinator = null;
    target.mCurrentFolderName = null;
    target.mToolbarSpinnerLayout = null;
    target.mToolbar = null;
    target.mContainer = null;
    target.mSpinnerArrow = null;
  }
}
