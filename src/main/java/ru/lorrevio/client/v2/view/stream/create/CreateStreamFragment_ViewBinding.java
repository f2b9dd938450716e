/*
 * Connects CreateStreamFragment's view fields to views in its layout by id. Each lookup is a
 * required one, and its quoted description appears in the error message if the view is absent or
 * of the wrong type. The title input, the description and the title container all send clicks to
 * the fragment's hideDescriptionOnClick. unbind clears the fields and detaches those listeners in
 * reverse.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class CreateStreamFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what detects a second unbind.
   */
  private CreateStreamFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners. The title
   * container has no matching fragment field.
   */
  private View streamTitleView;

  private View descriptionView;

  private View titleContainerView;

  @UiThread
  public CreateStreamFragment_ViewBinding(final CreateStreamFragment target, View source) {
    this.target = target;

    View view;
    target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error_v2, "field 'mErrorView'");
    // These two ids resolve through com.yonja.love.R, not ru.lorrevio.client.R.
    target.mLoadingView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mLoadingView'");
    target.mRetryButton = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.error_retry_button, "field 'mRetryButton'", Button.class);
    target.mCreateStreamButton = Utils.findRequiredViewAsType(source, R.id.btn_create_stream, "field 'mCreateStreamButton'", Button.class);
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view is an EditText.
    view = Utils.findRequiredView(source, R.id.stream_title, "field 'mStreamTitleInput' and method 'hideDescriptionOnClick'");
    target.mStreamTitleInput = Utils.castView(view, R.id.stream_title, "field 'mStreamTitleInput'", EditText.class);
    streamTitleView = view;
    // The debouncing listener collapses rapid repeated clicks into a single call to
    // hideDescriptionOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideDescriptionOnClick(p0);
      }
    });
    target.mUnderline = Utils.findRequiredView(source, R.id.underline, "field 'mUnderline'");
    target.mErrorMsg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'mErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_stream_description, "field 'mStreamDescription' and method 'hideDescriptionOnClick'");
    target.mStreamDescription = Utils.castView(view, R.id.create_stream_description, "field 'mStreamDescription'", TextView.class);
    descriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideDescriptionOnClick(p0);
      }
    });
    target.mOpenTutorialBtn = Utils.findRequiredViewAsType(source, R.id.btn_open_tutorial, "field 'mOpenTutorialBtn'", TextView.class);
    // The container is looked up only to attach the click handler and is not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.stream_title_container, "method 'hideDescriptionOnClick'");
    titleContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideDescriptionOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateStreamFragment target = this.target;
    // Calling unbind twice throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContent = null;
    target.mErrorView = null;
    target.mLoadingView = null;
    target.mRetryButton = null;
    target.mCreateStreamButton = null;
    target.mStreamTitleInput = null;
    target.mUnderline = null;
    target.mErrorMsg = null;
    target.mStreamDescription = null;
    target.mOpenTutorialBtn = null;

    // The anonymous listeners capture the fragment. Removing them stops the views from keeping the
    // fragment reachable after unbind.
    streamTitleView.setOnClickListener(null);
    streamTitleView = null;
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    titleContainerView.setOnClickListener(null);
    titleContainerView = null;
  }
}
