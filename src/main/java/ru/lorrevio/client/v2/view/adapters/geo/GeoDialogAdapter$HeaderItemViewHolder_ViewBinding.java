/*
 * Binds the header row's text view by id into a HeaderItemViewHolder and releases it on unbind.
 * The lookup requires a TextView with that id, and unbinding twice throws because the first call
 * clears the stored target.
 */
package ru.lorrevio.client.v2.view.adapters.geo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class GeoDialogAdapter$HeaderItemViewHolder_ViewBinding implements Unbinder {
  private GeoDialogAdapter.HeaderItemViewHolder target;

  @UiThread
  public GeoDialogAdapter$HeaderItemViewHolder_ViewBinding(GeoDialogAdapter.HeaderItemViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoDialogAdapter.HeaderItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
