/*
 * Opens phone confirmation with both flags true, unless the activity is already the verification
 * screen, in which case it reports not resolved.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;

public class RealStatusResolveErrorStrategy extends BaseResolveErrorStrategy {
  @Override
  protected void doResolve(Activity activity, ApiError apiError) {
    // Avoids opening confirmation over the verification screen itself.
    if (!(activity instanceof VerificationActivity)) {
      MambaNavigationUtils.openPhoneConfirm(activity, true, true);
    } else {
      notifyErrorNotResolved();
    }
  }

  @Override
  protected void doResolve(Fragment fragment, ApiError apiError) {
    // The fragment path has no host check and opens confirmation every time.
    MambaNavigationUtils.openPhoneConfirm(fragment, true, true);
  }
}
