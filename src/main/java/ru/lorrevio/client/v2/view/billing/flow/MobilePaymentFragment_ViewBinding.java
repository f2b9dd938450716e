/*
 * Connects the fragment's four view fields to views in an inflated layout and can clear them
 * again. The constructor looks up each id under source and stores the view on the target. unbind
 * nulls the same fields and forgets the target, so a second unbind throws.
 */
package ru.lorrevio.client.v2.view.billing.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.R;

public class MobilePaymentFragment_ViewBinding implements Unbinder {
  private MobilePaymentFragment target;

  @UiThread
  public MobilePaymentFragment_ViewBinding(MobilePaymentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has a different type, so a layout
    // without one of these ids fails here rather than later.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.description, "field 'mDescription'", TextView.class);
    target.mBuyButton = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.buy_button, "field 'mBuyButton'", Button.class);
    target.mLoadingView = Utils.findRequiredView(source, ru.lorrevio.client.R.id.progress_view, "field 'mLoadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MobilePaymentFragment target = this.target;
    // A cleared target marks the bindings as already released, which makes a repeated unbind an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mDescription = null;
    target.mBuyButton = null;
    target.mLoadingView = null;
  }
}
