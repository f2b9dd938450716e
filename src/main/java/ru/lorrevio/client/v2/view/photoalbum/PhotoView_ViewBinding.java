/*
 * Binds six fields of a PhotoView to views found under a source view, and clears them again in
 * unbind. The one-argument constructor searches inside the PhotoView itself. unbind works once: it
 * nulls the stored target, and any later call throws.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

public class PhotoView_ViewBinding implements Unbinder {
  private PhotoView target;

  @UiThread
  public PhotoView_ViewBinding(PhotoView target) {
    // Passes the PhotoView as both target and source, so every id is looked up among its own
    // children.
    this(target, target);
  }

  @UiThread
  public PhotoView_ViewBinding(PhotoView target, View source) {
    this.target = target;

    // findRequired* throws if an id is missing, and the quoted field name appears in that error.
    // page_progress comes from the com.yonja.love resources and the rest from ru.lorrevio.client.
    target.mProgressView = Utils.findRequiredView(source, R.id.page_progress, "field 'mProgressView'");
    // The AsType variants also cast the found view to the class given as the last argument.
    target.mPhotoView = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.photo, "field 'mPhotoView'", ImageView.class);
    target.mPhotoStatusOverlayView = Utils.findRequiredView(source, ru.lorrevio.client.R.id.photo_status_overlay, "field 'mPhotoStatusOverlayView'");
    target.mPhotoStatusImageView = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.photo_status_image, "field 'mPhotoStatusImageView'", ImageView.class);
    target.mPhotoStatusTextView = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.photo_status_text, "field 'mPhotoStatusTextView'", TextView.class);
    target.mPhotoReasonTextView = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.photo_reason_text, "field 'mPhotoReasonTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoView target = this.target;
    // The first unbind nulls this.target, so a second call reaches this throw instead of touching
    // the PhotoView again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the PhotoView holds no references to the bound views.
    target.mProgressView = null;
    target.mPhotoView = null;
    target.mPhotoStatusOverlayView = null;
    target.mPhotoStatusImageView = null;
    target.mPhotoStatusTextView = null;
    target.mPhotoReasonTextView = null;
  }
}
