/*
 * Binds the nine views of AuthorInfoFragment from an inflated layout and clears them again on
 * unbind. Every lookup is required: a layout missing any id, or a stream_profile view that is not
 * a ProfileView, fails the bind with the field name in the message. unbind works once; afterwards
 * the fields are null and a second call throws.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class AuthorInfoFragment_ViewBinding implements Unbinder {
  private AuthorInfoFragment target;

  @UiThread
  public AuthorInfoFragment_ViewBinding(AuthorInfoFragment target, View source) {
    this.target = target;

    // The quoted field descriptions only feed the error message when a view is missing.
    target.mButtonViewProfile = Utils.findRequiredView(source, R.id.action_view_profile, "field 'mButtonViewProfile'");
    target.mButtonComplaint = Utils.findRequiredView(source, R.id.action_complaint, "field 'mButtonComplaint'");
    target.mButtonFavorite = Utils.findRequiredView(source, R.id.action_favorite, "field 'mButtonFavorite'");
    target.mButtonChat = Utils.findRequiredView(source, R.id.action_chat, "field 'mButtonChat'");
    target.mButtonClose = Utils.findRequiredView(source, R.id.close_button, "field 'mButtonClose'");
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.stream_profile, "field 'mProfileView'", ProfileView.class);
    target.mViewersCount = Utils.findRequiredView(source, R.id.stream_viewers_count, "field 'mViewersCount'");
    target.mButtonShare = Utils.findRequiredView(source, R.id.action_share, "field 'mButtonShare'");
    target.mButtonSendLink = Utils.findRequiredView(source, R.id.action_send_link, "field 'mButtonSendLink'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the exception above.
    this.target = null;

    target.mButtonViewProfile = null;
    target.mButtonComplaint = null;
    target.mButtonFavorite = null;
    target.mButtonChat = null;
    target.mButtonClose = null;
    target.mProfileView = null;
    target.mViewersCount = null;
    target.mButtonShare = null;
    target.mButtonSendLink = null;
  }
}
