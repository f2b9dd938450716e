/*
 * Looks up the title and badge TextViews for VisitorsHeaderViewHolder by id, failing on a missing
 * or wrongly typed view. Both fields are cleared on unbind.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VisitorsHeaderViewHolder_ViewBinding implements Unbinder {
  private VisitorsHeaderViewHolder target;

  @UiThread
  public VisitorsHeaderViewHolder_ViewBinding(VisitorsHeaderViewHolder target, View source) {
    this.target = target;

    target.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'mSectionHeader'", TextView.class);
    target.mSectionBadge = Utils.findRequiredViewAsType(source, R.id.section_badge, "field 'mSectionBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorsHeaderViewHolder target = this.target;
    // Calling unbind after the target has already been released throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionHeader = null;
    target.mSectionBadge = null;
  }
}
