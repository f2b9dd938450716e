/*
 * Assigns the text TextView and selected_icon ImageView found in a row view to a
 * VariantViewHolder's mText and mSelectedIcon, and clears both on unbind.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class SettingsVariantsAdapter$VariantViewHolder_ViewBinding implements Unbinder {
  private SettingsVariantsAdapter.VariantViewHolder target;

  @UiThread
  public SettingsVariantsAdapter$VariantViewHolder_ViewBinding(
      SettingsVariantsAdapter.VariantViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or is of another type.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mSelectedIcon = Utils.findRequiredViewAsType(source, R.id.selected_icon, "field 'mSelectedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsVariantsAdapter.VariantViewHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mSelectedIcon = null;
  }
}
