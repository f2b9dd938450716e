/*
 * Looks up seven views of the promo fragment by id in the given root view and stores each in a
 * field of the fragment, then nulls those fields again on unbind. The fragment can only use the
 * fields between construction of this binder and the call to unbind.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class AstrostarPromoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second unbind is detected.
   */
  private AstrostarPromoFragment target;

  @UiThread
  public AstrostarPromoFragment_ViewBinding(AstrostarPromoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view, with a message that names the
    // field, so the inflated layout must contain every one of these ids.
    target.mSuccessButton = Utils.findRequiredView(source, R.id.success_button, "field 'mSuccessButton'");
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageText'", TextView.class);
    target.mHoroscopePersonal = Utils.findRequiredViewAsType(source, R.id.horoscope_personal, "field 'mHoroscopePersonal'", HoroscopeUserInfoView.class);
    target.mHoroscopeUserA = Utils.findRequiredViewAsType(source, R.id.horoscope_a, "field 'mHoroscopeUserA'", HoroscopeUserInfoView.class);
    target.mHoroscopeUserB = Utils.findRequiredViewAsType(source, R.id.horoscope_b, "field 'mHoroscopeUserB'", HoroscopeUserInfoView.class);
    target.mGroupCompatible = Utils.findRequiredViewAsType(source, R.id.group_compatible, "field 'mGroupCompatible'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AstrostarPromoFragment target = this.target;
    // The target is read and cleared before the fields are nulled, so a repeated call fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuccessButton = null;
    target.mMessageText = null;
    target.mHoroscopePersonal = null;
    target.mHoroscopeUserA = null;
    target.mHoroscopeUserB = null;
    target.mGroupCompatible = null;
    target.mProgressBar = null;
  }
}
