/*
 * Opens the GDPR activation screen from the activity or fragment that hit the error; doResolve
 * itself notifies no callback.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import javax.inject.Inject;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.features.FeatureController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

public class GdprActivateStrategy extends BaseResolveErrorStrategy {

    /**
     * Set by the app component in the constructor; the methods shown do not read it.
     */
    @Inject
    FeatureController featureController;

    /**
     * Injects at construction, so the field is set before any resolve call.
     */
    public GdprActivateStrategy() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        MambaNavigationUtils.openGdprActivateActivity(activity);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        MambaNavigationUtils.openGdprActivateActivity(fragment);
    }

}
