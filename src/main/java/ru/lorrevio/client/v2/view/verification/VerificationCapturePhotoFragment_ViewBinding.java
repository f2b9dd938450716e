/*
 * Connects the fragment's view fields to views in its inflated layout, in ButterKnife's binding
 * style. The constructor looks up every required view by id, casting where a type is given, and
 * fails if one is missing. unbind nulls every field so the fragment stops holding views, and it
 * can be called only once.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VerificationCapturePhotoFragment_ViewBinding implements Unbinder {
  private VerificationCapturePhotoFragment target;

  @UiThread
  public VerificationCapturePhotoFragment_ViewBinding(VerificationCapturePhotoFragment target,
      View source) {
    this.target = target;

    // Buttons are cast to TextView here, so the fragment's fields only need TextView's API.
    target.mStartButton = Utils.findRequiredViewAsType(source, R.id.start_camera, "field 'mStartButton'", TextView.class);
    target.mCaptureButton = Utils.findRequiredViewAsType(source, R.id.capture_camera, "field 'mCaptureButton'", TextView.class);
    target.mRecaptureButton = Utils.findRequiredViewAsType(source, R.id.recapture_camera, "field 'mRecaptureButton'", TextView.class);
    target.mCaptureGroup = Utils.findRequiredViewAsType(source, R.id.capture_group, "field 'mCaptureGroup'", Group.class);
    target.mStubGroup = Utils.findRequiredViewAsType(source, R.id.stub_group, "field 'mStubGroup'", Group.class);
    target.mPhotoBooth = Utils.findRequiredViewAsType(source, R.id.photo_booth, "field 'mPhotoBooth'", PhotoBooth.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'mSendButton'", Button.class);
    // The progress view and the booth background are bound as plain Views, with no cast.
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
    target.mPhotoBoothBack = Utils.findRequiredView(source, R.id.photobooth_background, "field 'mPhotoBoothBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCapturePhotoFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartButton = null;
    target.mCaptureButton = null;
    target.mRecaptureButton = null;
    target.mCaptureGroup = null;
    target.mStubGroup = null;
    target.mPhotoBooth = null;
    target.mSendButton = null;
    target.mProgressView = null;
    target.mPhotoBoothBack = null;
  }
}
