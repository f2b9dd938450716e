/*
 * Binds OnboardingActivity's seven view fields by resource ID. Each lookup goes through a
 * ButterKnife required-view helper, which throws if the view is missing or has the wrong type,
 * with the field name in the message. unbind nulls the target and every field, and a second call
 * throws IllegalStateException.
 */
package ru.lorrevio.client.v2.view.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.widget.OnboardingPromoView;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    this.target = target;

    target.mBackgroundLayer = Utils.findRequiredViewAsType(source, R.id.background_layer, "field 'mBackgroundLayer'", ScrollView.class);
    target.mPromoView = Utils.findRequiredViewAsType(source, R.id.promo_view, "field 'mPromoView'", OnboardingPromoView.class);
    target.mPageProgress = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mPageProgress'");
    target.mPageError = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mPageError'");
    target.mContentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
    target.mDefaultAuthBtn = Utils.findRequiredViewAsType(source, R.id.default_auth_btn, "field 'mDefaultAuthBtn'", Button.class);
    target.mRegistrationButton = Utils.findRequiredViewAsType(source, R.id.registration_btn, "field 'mRegistrationButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which is how a repeated unbind is detected on the
    // next call.
    this.target = null;

    target.mBackgroundLayer = null;
    target.mPromoView = null;
    target.mPageProgress = null;
    target.mPageError = null;
    target.mContentContainer = null;
    target.mDefaultAuthBtn = null;
    target.mRegistrationButton = null;
  }
}
