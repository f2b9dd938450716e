/*
 * Connects the two view fields of PhotolineHeaderViewHolder to their views in the header layout,
 * and clears them again on unbind. The constructor looks up each view by id and fails if the view
 * is missing or has the wrong type.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class PhotolineHeaderViewHolder_ViewBinding implements Unbinder {
  private PhotolineHeaderViewHolder target;

  @UiThread
  public PhotolineHeaderViewHolder_ViewBinding(PhotolineHeaderViewHolder target, View source) {
    this.target = target;

    target.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'mSectionHeader'", TextView.class);
    target.mPhotolineSwitcher = Utils.findRequiredViewAsType(source, R.id.section_header_photoline_switcher, "field 'mPhotolineSwitcher'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotolineHeaderViewHolder target = this.target;
    // A second unbind throws, so each binding instance can be cleared only once. Setting target to
    // null before the fields marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionHeader = null;
    target.mPhotolineSwitcher = null;
  }
}
