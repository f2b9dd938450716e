/*
 * Copies the four views of a VerificationPhotoFragment out of an inflated view tree into its
 * fields, and unbind clears them again. The constructor looks up each id in source and throws if a
 * view is missing or has the wrong type. unbind works once; a second call throws because target is
 * already null.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VerificationPhotoFragment_ViewBinding implements Unbinder {
  private VerificationPhotoFragment target;

  @UiThread
  public VerificationPhotoFragment_ViewBinding(VerificationPhotoFragment target, View source) {
    this.target = target;

    target.mGestureView = Utils.findRequiredViewAsType(source, R.id.stub_image, "field 'mGestureView'", ImageView.class);
    target.mStartButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'mStartButton'", Button.class);
    // This view is only required to exist and is not cast, and its id comes from a different R
    // class than the other three.
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
    target.mContentGroup = Utils.findRequiredViewAsType(source, R.id.stub_group, "field 'mContentGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the null check
    // above.
    this.target = null;

    target.mGestureView = null;
    target.mStartButton = null;
    target.mProgressView = null;
    target.mContentGroup = null;
  }
}
