/*
 * Fills CommentInputView's view fields by looking up each id in a source view, then clears them on
 * unbind. The one-argument constructor uses the target as its own source.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.stream.ViewersCountView;

public class CommentInputView_ViewBinding implements Unbinder {
  private CommentInputView target;

  @UiThread
  public CommentInputView_ViewBinding(CommentInputView target) {
    this(target, target);
  }

  @UiThread
  public CommentInputView_ViewBinding(CommentInputView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source; the
    // AsType variants also check the view's class before assigning it.
    target.mNewCommentContainer = Utils.findRequiredView(source, R.id.new_comment_input_container, "field 'mNewCommentContainer'");
    target.mDraggableLayout = Utils.findRequiredViewAsType(source, R.id.draggable_layout, "field 'mDraggableLayout'", DraggableLayout.class);
    target.mContentWrapperView = Utils.findRequiredView(source, R.id.content_wrapper, "field 'mContentWrapperView'");
    target.mGlyphContainer = Utils.findRequiredViewAsType(source, R.id.glyph_container, "field 'mGlyphContainer'", ViewGroup.class);
    target.mNewCommentBtn = Utils.findRequiredView(source, R.id.new_comment_btn, "field 'mNewCommentBtn'");
    target.mSendCommentBtn = Utils.findRequiredView(source, R.id.new_comment_send, "field 'mSendCommentBtn'");
    target.mGetVipBtn = Utils.findRequiredView(source, R.id.new_comment_vip, "field 'mGetVipBtn'");
    target.mNewCommentText = Utils.findRequiredViewAsType(source, R.id.new_comment_text, "field 'mNewCommentText'", EditText.class);
    target.mViewersCountView = Utils.findRequiredViewAsType(source, R.id.stream_viewers_count, "field 'mViewersCountView'", ViewersCountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentInputView target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops this view's references to the inflated child views.
    target.mNewCommentContainer = null;
    target.mDraggableLayout = null;
    target.mContentWrapperView = null;
    target.mGlyphContainer = null;
    target.mNewCommentBtn = null;
    target.mSendCommentBtn = null;
    target.mGetVipBtn = null;
    target.mNewCommentText = null;
    target.mViewersCountView = null;
  }
}
