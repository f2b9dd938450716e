/*
 * Binding class that ButterKnife uses for AdCardViewHolder. The constructor finds the three
 * required views in the root view and stores them in the holder's fields. unbind nulls those
 * fields and detaches the holder, and a second unbind call throws.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

public class AdCardViewHolder_ViewBinding implements Unbinder {
  private AdCardViewHolder target;

  @UiThread
  public AdCardViewHolder_ViewBinding(AdCardViewHolder target, View source) {
    this.target = target;

    // If an id is not found, the lookup fails and names the quoted field in its error.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mCardContainer = Utils.findRequiredView(source, ru.lorrevio.client.R.id.card_container, "field 'mCardContainer'");
    target.mAdContainer = Utils.findRequiredView(source, ru.lorrevio.client.R.id.ad_container, "field 'mAdContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.mProgress = null;
    target.mCardContainer = null;
    target.mAdContainer = null;
  }
}
