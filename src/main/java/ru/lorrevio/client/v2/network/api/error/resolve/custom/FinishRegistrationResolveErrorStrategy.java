/*
 * Sends the user to registration, finishing the current screen first unless it is the onboarding
 * or login screen.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.ui.activity.LoginActivity;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;

/**
 * Ошибка при регистрации
 *
 */

public class FinishRegistrationResolveErrorStrategy extends BaseResolveErrorStrategy {


    @Override
    protected void doResolve(Activity activity, ApiError error) {
        // Onboarding and login stay open; any other screen is finished before registration opens.
        if (!OnboardingActivity.class.isInstance(activity) && !LoginActivity.class.isInstance(activity)) {
            activity.finish();
        }
        MambaNavigationUtils.openRegistration(activity);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        Activity activity = fragment.getActivity();
        // A detached fragment gives a null activity, so only the navigation call runs.
        if (activity != null && !OnboardingActivity.class.isInstance(activity) && !LoginActivity.class.isInstance(activity)) {
            activity.finish();
        }
        MambaNavigationUtils.openRegistration(fragment);
    }

}
