/*
 * Binds the settings activity's views by id. The constructors look up the fragment container, the
 * error page and the progress page under the given root and write them into the activity's fields.
 * unbind clears them.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class StreamListSettingsActivity_ViewBinding implements Unbinder {
  private StreamListSettingsActivity target;

  @UiThread
  public StreamListSettingsActivity_ViewBinding(StreamListSettingsActivity target) {
    // With no root given, the search starts from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StreamListSettingsActivity_ViewBinding(StreamListSettingsActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw instead of leaving the field null. The quoted text names
    // the field in that error.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mContainer'", FrameLayout.class);
    target.mErrorView = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mErrorView'");
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamListSettingsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mErrorView = null;
    target.mProgressView = null;
  }
}
