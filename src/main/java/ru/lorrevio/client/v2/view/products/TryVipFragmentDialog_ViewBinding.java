/*
 * Binds the dialog's annotated view fields to the views of the inflated layout, and clears them
 * again on unbind. The constructor looks up each id in the source view and assigns the matching
 * field. unbind nulls the same fields and can only run once per binding. tryButton is not handled
 * here, because it is taken from the AlertDialog in onStart.
 */
package ru.lorrevio.client.v2.view.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.widget.BetterViewAnimator;

public class TryVipFragmentDialog_ViewBinding implements Unbinder {
  private TryVipFragmentDialog target;

  @UiThread
  public TryVipFragmentDialog_ViewBinding(TryVipFragmentDialog target, View source) {
    this.target = target;

    // findRequired* throws when the id is missing from the layout; the quoted field name is used
    // in that error message. The *AsType variants also check the view's class.
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.dialog_view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
    target.mContentView = Utils.findRequiredView(source, R.id.dialog_content, "field 'mContentView'");
    target.mLoadingView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mLoadingView'");
    target.mErrorView = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mErrorView'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.dialog_image, "field 'mImageView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitleView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.dialog_description, "field 'mDescriptionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TryVipFragmentDialog target = this.target;
    // A second call throws instead of silently running again, because the target reference is
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.mViewAnimator = null;
    target.mContentView = null;
    target.mLoadingView = null;
    target.mErrorView = null;
    target.mImageView = null;
    target.mTitleView = null;
    target.mDescriptionView = null;
  }
}
