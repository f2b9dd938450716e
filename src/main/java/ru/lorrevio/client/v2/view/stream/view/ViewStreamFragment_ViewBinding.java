/*
 * Binds each view field of a ViewStreamFragment to the view with the matching resource id under
 * the given root, then clears those fields again through the ButterKnife Unbinder contract. The
 * constructor does every lookup at once on the UI thread, and unbind nulls the same fields. Fields
 * looked up with a class are cast to that class, while the rest stay plain Views. unbind may be
 * called only once per binding.
 */
package ru.lorrevio.client.v2.view.stream.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.stream.AspectFrameLayout;
import ru.lorrevio.client.v2.view.stream.LiveTimeView;
import ru.lorrevio.client.v2.view.stream.ViewersCountView;
import ru.lorrevio.client.v2.view.stream.comments.CommentInputView;
import ru.lorrevio.client.v2.view.stream.comments.CommentsListView;
import ru.lorrevio.client.v2.view.stream.glyph.GlyphSkyView;
import ru.lorrevio.client.v2.view.stream.profile.ProfileView;

public class ViewStreamFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while it is bound; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ViewStreamFragment target;

  @UiThread
  public ViewStreamFragment_ViewBinding(ViewStreamFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not under source, so every id in this constructor must
    // exist in the inflated layout; the quoted field name only labels that error.
    target.mSurfaceContainer = Utils.findRequiredView(source, R.id.surface_container, "field 'mSurfaceContainer'");
    // The AsType variant also casts the found view to the given class, so the view in the layout
    // must be an AspectFrameLayout.
    target.mAspectFrameLayout = Utils.findRequiredViewAsType(source, R.id.preview_afl, "field 'mAspectFrameLayout'", AspectFrameLayout.class);
    target.mPlaybackView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mPlaybackView'", SurfaceView.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mStreamProfile = Utils.findRequiredViewAsType(source, R.id.stream_profile, "field 'mStreamProfile'", ProfileView.class);
    target.mCommentsContainer = Utils.findRequiredView(source, R.id.comments_container, "field 'mCommentsContainer'");
    target.mStreamInfoButton = Utils.findRequiredView(source, R.id.stream_info_btn, "field 'mStreamInfoButton'");
    // Uses the same ProfileView class as mStreamProfile but a different id, so the two fields hold
    // separate views.
    target.mStreamFinishedView = Utils.findRequiredViewAsType(source, R.id.stream_finished, "field 'mStreamFinishedView'", ProfileView.class);
    target.mGlyphs = Utils.findRequiredViewAsType(source, R.id.glyphs, "field 'mGlyphs'", GlyphSkyView.class);
    target.mCommentInputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'mCommentInputView'", CommentInputView.class);
    target.mComments = Utils.findRequiredViewAsType(source, R.id.comments_list_view, "field 'mComments'", CommentsListView.class);
    target.mViewersCount = Utils.findRequiredViewAsType(source, R.id.comments_viewers_count, "field 'mViewersCount'", ViewersCountView.class);
    target.mViewersCountContainer = Utils.findRequiredView(source, R.id.comments_viewers_count_container, "field 'mViewersCountContainer'");
    target.mStubImageView = Utils.findRequiredViewAsType(source, R.id.stub_view, "field 'mStubImageView'", ImageView.class);
    target.mStreamLiveTime = Utils.findRequiredViewAsType(source, R.id.stream_live_time, "field 'mStreamLiveTime'", LiveTimeView.class);
    target.mClickerView = Utils.findRequiredView(source, R.id.clicker_view, "field 'mClickerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewStreamFragment target = this.target;
    // Reading target and then clearing it makes a repeated unbind fail at once instead of nulling
    // fields on a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the fragment keeps no references into the old
    // view hierarchy; a field added above needs a matching line here.
    target.mSurfaceContainer = null;
    target.mAspectFrameLayout = null;
    target.mPlaybackView = null;
    target.mProgressBar = null;
    target.mStreamProfile = null;
    target.mCommentsContainer = null;
    target.mStreamInfoButton = null;
    target.mStreamFinishedView = null;
    target.mGlyphs = null;
    target.mCommentInputView = null;
    target.mComments = null;
    target.mViewersCount = null;
    target.mViewersCountContainer = null;
    target.mStubImageView = null;
    target.mStreamLiveTime = null;
    target.mClickerView = null;
  }
}
