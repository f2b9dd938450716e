/*
 * Binds the activity's floating start-stream button to its field and clears that field again on
 * unbind.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

public class StreamListActivity_ViewBinding implements Unbinder {
  private StreamListActivity target;

  @UiThread
  public StreamListActivity_ViewBinding(StreamListActivity target) {
    // When no root view is given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StreamListActivity_ViewBinding(StreamListActivity target, View source) {
    this.target = target;

    target.mStartStreamButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mStartStreamButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamListActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartStreamButton = null;
  }
}
