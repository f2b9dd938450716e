/*
 * Binds the folder list and dropdown arrow fields of ChooseFolderDialog to views found by id in
 * the inflated layout, and clears those fields again on unbind. unbind may run only once per
 * binding; a second call throws IllegalStateException.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class ChooseFolderDialog_ViewBinding implements Unbinder {
  private ChooseFolderDialog target;

  @UiThread
  public ChooseFolderDialog_ViewBinding(ChooseFolderDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // error message names the field.
    target.mFoldersList = Utils.findRequiredViewAsType(source, R.id.folders_list, "field 'mFoldersList'", RecyclerView.class);
    target.mDropdownImage = Utils.findRequiredViewAsType(source, R.id.dropdown_arrow, "field 'mDropdownImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFolderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFoldersList = null;
    target.mDropdownImage = null;
  }
}
