/*
 * Connects a TrackerBlockReasonsAdapter.ViewHolder to its row layout. ButterKnife.bind in the
 * holder's constructor reaches this class, whose constructor finds reject_content_reason_text in
 * the row view and stores it in the holder's textView field, and unbind clears that field again.
 */
package ru.lorrevio.client.v2.view.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class TrackerBlockReasonsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrackerBlockReasonsAdapter.ViewHolder target;

  @UiThread
  public TrackerBlockReasonsAdapter$ViewHolder_ViewBinding(
      TrackerBlockReasonsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.reject_content_reason_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackerBlockReasonsAdapter.ViewHolder target = this.target;
    // A second unbind call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
