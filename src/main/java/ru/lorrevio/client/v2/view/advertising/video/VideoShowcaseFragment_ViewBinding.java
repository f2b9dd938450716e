/*
 * Binds and clears the fragment's view fields: the constructor looks up each id in the given root
 * view and stores the result in the fragment, and unbind sets those fields back to null. A binding
 * can be cleared only once; a second unbind throws.
 */
package ru.lorrevio.client.v2.view.advertising.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VideoShowcaseFragment_ViewBinding implements Unbinder {
  private VideoShowcaseFragment target;

  @UiThread
  public VideoShowcaseFragment_ViewBinding(VideoShowcaseFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the layout, so each of these ids must
    // exist in the inflated view.
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mBuyButton = Utils.findRequiredView(source, R.id.buy_button, "field 'mBuyButton'");
    target.mSuccessButton = Utils.findRequiredView(source, R.id.success_button, "field 'mSuccessButton'");
    // The message view is additionally required to be a TextView.
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoShowcaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second call reach the exception above.
    this.target = null;

    target.mProgressBar = null;
    target.mBuyButton = null;
    target.mSuccessButton = null;
    target.mMessageText = null;
  }
}
