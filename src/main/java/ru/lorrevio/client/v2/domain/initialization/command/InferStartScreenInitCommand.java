/*
 * Chooses and opens the first screen after the launch activity, then finishes that activity. If
 * the incoming target intent is already a first-level screen, it opens at once with the type
 * "Voting". Otherwise the server is asked for a start-screen type. A null response also falls back
 * to "Voting", and a network error falls back to it only when an authorized profile exists.
 * Tablets and phones build the target intent differently, but both mark it as started by the
 * splash activity and start it. openStartScreen is the only path that calls notifyOnFinish.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IStartScreen;
import ru.lorrevio.client.v2.network.api.error.ApiError;

public class InferStartScreenInitCommand extends ActivityInitCommand {

    /**
     * Target intent taken from the intent the activity was started with.
     */
    private final Intent startIntent;

    @Inject
    MambaNetworkCallsManager networkCallsManager;

    @Inject
    IAccountGateway accountGateway;

    public InferStartScreenInitCommand(@NonNull Activity activity) {
        super(activity);
        // The target intent is read once during construction. Every later check uses this captured
        // value, not the activity's current intent.
        startIntent = MambaNavigationUtils.getTargetIntent(activity.getIntent());

        Injector.getInitializationComponent(activity).inject(this);
    }

    @Override
    protected void doExecute() {
        // For a first-level start intent, no network call is made and "Voting" is passed straight
        // to openStartScreen.
        if (MambaNavigationUtils.isFirstLevelScreen(startIntent)) {
            openStartScreen(getActivity(), "Voting");
        } else {
            networkCallsManager.getStartScreen(new ApiResponseCallback<IStartScreen>() {
                @Override
                public void onApiResponse(IStartScreen startScreen) {
                    handleStartScreen(startScreen);
                }

                // This is a plain helper on the anonymous callback, not an override. onApiResponse
                // delegates to it.
                public void handleStartScreen(IStartScreen response) {
                    final String startScreen;
                    if (response != null) {
                        startScreen = response.getStartScreen();
                        writeLog("Open start screen of type: " + startScreen);
                    } else {
                        // A null response falls back to the "Voting" screen type and is not
                        // logged.
                        startScreen = "Voting";
                    }
                    openStartScreen(getActivity(), startScreen);
                }

                @Override
                public void onError(ApiError error) {
                    // When no authorized profile exists, this branch neither opens a screen nor
                    // calls notifyOnFinish, so the command does not report completion on that
                    // path.
                    if (accountGateway.hasAuthorizedProfile()) {
                        writeError("Network error infering start screen: " + error.getErrorCode());
                        openStartScreen(getActivity(), "Voting");
                    }
                }
            }).execute();
        }
    }

    /**
     * The target activity starts before the launching activity is finished. Completion is reported
     * only after both steps, and every successful branch of doExecute ends here.
     */
    private void openStartScreen(Activity activity, String type) {
        if (MambaUiUtils.isTablet(activity)) {
            openTabletScreen(activity, type);
        } else {
            openPhoneScreen(activity, type);
        }
        activity.finish();
        notifyOnFinish();
    }

    /**
     * On tablets, the server type is always mapped to a fresh intent, even when the start intent
     * is first-level. For example, the first-level path passes "Voting", which yields the
     * encounters intent.
     */
    private void openTabletScreen(Activity activity, String startScreenType) {
        final Intent targetIntent;
        switch (startScreenType) {
            case "Voting":
                targetIntent = MambaNavigationUtils.getEncountersIntent(activity);
                break;
            // Both "Search" and any unrecognised type fall through to the search intent.
            case "Search":
            default:
                targetIntent = MambaNavigationUtils.getSearchIntentForNotification(activity, false, false);
                break;
        }

        // wrapIntentIntoProxy is called only when the start and target intents resolve to
        // different components. If they name the same component, the target is started without
        // wrapping.
        if (!MambaNavigationUtils.areIntentsForSameComponent(startIntent, targetIntent)) {
            MambaNavigationUtils.wrapIntentIntoProxy(startIntent, targetIntent);
        }
        MambaNavigationUtils.markStartedBySplashActivity(targetIntent);
        MambaNavigationUtils.startActivity(activity, targetIntent);
    }

    private void openPhoneScreen(Activity activity, String startScreenType) {
        final Intent targetIntent;
        // On phones, a first-level start intent is used as the target itself, so the type argument
        // is ignored. For example, the "Voting" passed from doExecute has no effect here.
        if (MambaNavigationUtils.isFirstLevelScreen(startIntent)) {
            targetIntent = startIntent;
        } else {
            switch (startScreenType) {
                case "Voting":
                    targetIntent = MambaNavigationUtils.getEncountersIntent(activity);
                    break;
                case "Search":
                default:
                    targetIntent = MambaNavigationUtils.getSearchIntentForNotification(activity, false, false);
                    break;
            }
            // On the phone path, every non-first-level case calls wrapIntentIntoProxy with the
            // start intent, with no component comparison. For example, a "Search" response yields
            // the search intent with the start intent wrapped into it.
            MambaNavigationUtils.wrapIntentIntoProxy(startIntent, targetIntent);
        }
        MambaNavigationUtils.markStartedBySplashActivity(targetIntent);
        MambaNavigationUtils.startActivity(activity, targetIntent);
    }

}
