/*
 * Binds CirclePhotoView.mIcon to the ImageView with id icon inside the source view, failing if
 * that view is missing or of another type. unbind clears the field and can run only once.
 */
package ru.lorrevio.client.v2.view.stream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class CirclePhotoView_ViewBinding implements Unbinder {
  private CirclePhotoView target;

  @UiThread
  public CirclePhotoView_ViewBinding(CirclePhotoView target) {
    this(target, target);
  }

  @UiThread
  public CirclePhotoView_ViewBinding(CirclePhotoView target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePhotoView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
  }
}
