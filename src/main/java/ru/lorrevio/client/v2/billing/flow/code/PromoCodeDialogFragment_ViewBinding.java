/*
 * Binds and releases the promo dialog fragment's three view fields from a given root view. The
 * constructor looks up each id and assigns it. unbind nulls the fields so the fragment stops
 * holding the views.
 */
package ru.lorrevio.client.v2.billing.flow.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class PromoCodeDialogFragment_ViewBinding implements Unbinder {
  private PromoCodeDialogFragment target;

  @UiThread
  public PromoCodeDialogFragment_ViewBinding(PromoCodeDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, and the error names the field
    // from the description string.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPromoView = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'mPromoView'", EditText.class);
    target.mSuccessButton = Utils.findRequiredView(source, R.id.success_button, "field 'mSuccessButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above and throws.
    this.target = null;

    target.mToolbar = null;
    target.mPromoView = null;
    target.mSuccessButton = null;
  }
}
