/*
 * Opens the migration screen, passing it the target mode fixed at construction, from the activity
 * or fragment that hit the error.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

public class MigrationStrategy extends BaseResolveErrorStrategy {

  /**
   * Set once by the constructor and passed unchanged to both navigation calls.
   */
  private int targetMode;

  public MigrationStrategy(int targetMode) {
    this.targetMode = targetMode;
  }

  @Override
  protected void doResolve(Activity activity, ApiError apiError) {
    MambaNavigationUtils.openWamba2Mamba(activity, targetMode);
  }

  @Override
  protected void doResolve(Fragment fragment, ApiError apiError) {
    MambaNavigationUtils.openWamba2Mamba(fragment, targetMode);
  }
}
