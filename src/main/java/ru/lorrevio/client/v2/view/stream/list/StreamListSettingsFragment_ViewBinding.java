/*
 * Binds the fragment's field list. The constructor finds fields_list under the given root view and
 * assigns it to mFieldsList, and unbind clears it.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class StreamListSettingsFragment_ViewBinding implements Unbinder {
  private StreamListSettingsFragment target;

  @UiThread
  public StreamListSettingsFragment_ViewBinding(StreamListSettingsFragment target, View source) {
    this.target = target;

    // An absent id or a view of another type makes the lookup throw instead of leaving mFieldsList
    // null.
    target.mFieldsList = Utils.findRequiredViewAsType(source, R.id.fields_list, "field 'mFieldsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamListSettingsFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFieldsList = null;
  }
}
