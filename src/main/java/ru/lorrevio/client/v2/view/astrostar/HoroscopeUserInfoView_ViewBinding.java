/*
 * Finds the four child views of HoroscopeUserInfoView and stores them in its fields, and nulls
 * them on unbind. It can take a separate source view or search the view itself. A repeated unbind
 * throws.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class HoroscopeUserInfoView_ViewBinding implements Unbinder {
  private HoroscopeUserInfoView target;

  @UiThread
  public HoroscopeUserInfoView_ViewBinding(HoroscopeUserInfoView target) {
    // The single-argument form searches the view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public HoroscopeUserInfoView_ViewBinding(HoroscopeUserInfoView target, View source) {
    this.target = target;

    // Each lookup throws naming the field if the id is absent, so the inflated child layout must
    // contain all four ids.
    target.mLargeImage = Utils.findRequiredViewAsType(source, R.id.large_image, "field 'mLargeImage'", ImageView.class);
    target.mSmallImage = Utils.findRequiredViewAsType(source, R.id.small_image, "field 'mSmallImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeUserInfoView target = this.target;
    // The target is cleared before the fields, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLargeImage = null;
    target.mSmallImage = null;
    target.mTitleText = null;
    target.mDescriptionText = null;
  }
}
