/*
 * Assigns the title and selected TextViews found in a row view to a FieldViewHolder's mTitle and
 * mSelected, and clears both again on unbind.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class SettingsFieldsAdapter$FieldViewHolder_ViewBinding implements Unbinder {
  private SettingsFieldsAdapter.FieldViewHolder target;

  @UiThread
  public SettingsFieldsAdapter$FieldViewHolder_ViewBinding(SettingsFieldsAdapter.FieldViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or is of another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'mSelected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFieldsAdapter.FieldViewHolder target = this.target;
    // unbind may run only once; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSelected = null;
  }
}
