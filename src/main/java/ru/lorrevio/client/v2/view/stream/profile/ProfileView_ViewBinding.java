/*
 * Binds ProfileView's child views from a view hierarchy and clears them on unbind. Only the title
 * is required. Every other lookup gives null when its id is missing, which ProfileView's null
 * checks rely on, but a present view of the wrong type still throws. unbind works once; later
 * calls throw.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;
import ru.lorrevio.client.v2.view.stream.CirclePhotoView;
import ru.lorrevio.client.v2.view.stream.ViewersCountView;

public class ProfileView_ViewBinding implements Unbinder {
  private ProfileView target;

  @UiThread
  public ProfileView_ViewBinding(ProfileView target) {
    // Uses the view as its own source, so the lookups search ProfileView's inflated children.
    this(target, target);
  }

  @UiThread
  public ProfileView_ViewBinding(ProfileView target, View source) {
    this.target = target;

    target.mPhoto = Utils.findOptionalViewAsType(source, R.id.stream_profile_photo, "field 'mPhoto'", CirclePhotoView.class);
    target.mTime = Utils.findOptionalViewAsType(source, R.id.stream_profile_time, "field 'mTime'", TextView.class);
    // Throws when the layout lacks the title, naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.stream_profile_title, "field 'mTitle'", NameWithAgeTextView.class);
    target.mCityName = Utils.findOptionalViewAsType(source, R.id.stream_profile_city_name, "field 'mCityName'", TextView.class);
    target.mDescription = Utils.findOptionalViewAsType(source, R.id.stream_profile_description, "field 'mDescription'", TextView.class);
    // Looked up without a cast because both fields are plain View; each is null when its id is
    // absent.
    target.mLiveStatusView = source.findViewById(R.id.stream_profile_live_status);
    target.mVipStatusView = source.findViewById(R.id.stream_vip_photo_background);
    target.mViewersCountView = Utils.findOptionalViewAsType(source, R.id.stream_viewers_count, "field 'mViewersCountView'", ViewersCountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of repeating.
    this.target = null;

    target.mPhoto = null;
    target.mTime = null;
    target.mTitle = null;
    target.mCityName = null;
    target.mDescription = null;
    target.mLiveStatusView = null;
    target.mVipStatusView = null;
    target.mViewersCountView = null;
  }
}
