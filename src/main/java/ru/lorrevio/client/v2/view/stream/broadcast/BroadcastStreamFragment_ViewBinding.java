/*
 * Binds the broadcast fragment's view fields to views in its inflated layout and clears them
 * again, using ButterKnife. The constructor looks up each resource id under source and stores the
 * view in the matching field of target. The "AsType" lookups also check the view's class, and
 * ButterKnife's required-view helpers throw when an id is missing or has the wrong class. The
 * field-name string is only used in that error message. unbind may run once: it sets every bound
 * field to null, and a second call throws. After it the fragment must not touch these views.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.stream.AspectFrameLayout;
import ru.lorrevio.client.v2.view.stream.LiveTimeView;
import ru.lorrevio.client.v2.view.stream.ViewersCountView;
import ru.lorrevio.client.v2.view.stream.comments.CommentsListView;
import ru.lorrevio.client.v2.view.stream.glyph.GlyphSkyView;
import ru.lorrevio.client.v2.view.stream.profile.ProfileView;

public class BroadcastStreamFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect a second call.
   */
  private BroadcastStreamFragment target;

  @UiThread
  public BroadcastStreamFragment_ViewBinding(BroadcastStreamFragment target, View source) {
    this.target = target;

    // Requires the root_layout view to be a FrameLayout. A view of another class makes the lookup
    // throw instead of casting.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", FrameLayout.class);
    // Needs only a plain View here, so the lookup checks presence and not class.
    target.mStubView = Utils.findRequiredView(source, R.id.stub_view, "field 'mStubView'");
    target.mAspectFrameLayout = Utils.findRequiredViewAsType(source, R.id.preview_afl, "field 'mAspectFrameLayout'", AspectFrameLayout.class);
    target.mPlaybackView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mPlaybackView'", SurfaceView.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mStreamProfile = Utils.findRequiredViewAsType(source, R.id.stream_profile, "field 'mStreamProfile'", ProfileView.class);
    target.mCommentsContainer = Utils.findRequiredView(source, R.id.comments_container, "field 'mCommentsContainer'");
    target.mStreamShareButton = Utils.findRequiredView(source, R.id.stream_share_btn, "field 'mStreamShareButton'");
    target.mGlyphs = Utils.findRequiredViewAsType(source, R.id.glyphs, "field 'mGlyphs'", GlyphSkyView.class);
    target.mComments = Utils.findRequiredViewAsType(source, R.id.comments_list_view, "field 'mComments'", CommentsListView.class);
    target.mViewersCount = Utils.findRequiredViewAsType(source, R.id.comments_viewers_count, "field 'mViewersCount'", ViewersCountView.class);
    // The coins_count view uses the same ViewersCountView class as the viewer counter and fills
    // mBalanceView.
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.coins_count, "field 'mBalanceView'", ViewersCountView.class);
    target.mStreamLiveTime = Utils.findRequiredViewAsType(source, R.id.stream_live_time, "field 'mStreamLiveTime'", LiveTimeView.class);
    target.mFlipCameraButton = Utils.findRequiredViewAsType(source, R.id.rotate_camera_button, "field 'mFlipCameraButton'", ImageButton.class);
    target.mLandscapePlaceholder = Utils.findRequiredViewAsType(source, R.id.landscape_placeholder, "field 'mLandscapePlaceholder'", LinearLayout.class);
    target.mLandscapePlaceholderRotateLayout = Utils.findRequiredViewAsType(source, R.id.landscape_placeholder_rotate_layout, "field 'mLandscapePlaceholderRotateLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastStreamFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no link to the fragment
    // afterwards.
    this.target = null;

    target.mRootLayout = null;
    target.mStubView = null;
    target.mAspectFrameLayout = null;
    target.mPlaybackView = null;
    target.mProgressBar = null;
    target.mStreamProfile = null;
    target.mCommentsContainer = null;
    target.mStreamShareButton = null;
    target.mGlyphs = null;
    target.mComments = null;
    target.mViewersCount = null;
    target.mBalanceView = null;
    target.mStreamLiveTime = null;
    target.mFlipCameraButton = null;
    target.mLandscapePlaceholder = null;
    target.mLandscapePlaceholderRotateLayout = null;
  }
}
