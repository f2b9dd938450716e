/*
 * Mediator for AccountActivity that handles its toolbar menu clicks and listens for FEATURE_PHOTO
 * events. Its fields are filled through injectDependencies by the component, the photo loader is
 * built in onMediatorCreate, and the login controller is unbound in onMediatorDestroy. The
 * add-photo action starts the main photo upload flow, and the settings action asks the account
 * gateway whether an authorized profile exists before opening the settings dialog. A SOURCE_CHANGE
 * event carrying a positive purchase count makes the view show a success snackbar.
 */
package ru.lorrevio.client.v2.view.profile.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.component.InitializationComponent;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

public class AccountActivityMediator extends ActivityMediator<AccountActivity>
        implements Toolbar.OnMenuItemClickListener,  EventListener, ActivityMediator.FirstLevelScreen {

    private static final String logTag = AccountActivityMediator.class.getSimpleName();

    /**
     * These fields are package-private so that AccountActivityMediator_MembersInjector, in the
     * same package, can assign them directly.
     */
    @Inject InitializationController initializationController;
    @Inject IAccountGateway accountGateway;
    @Inject LoginController loginController;

    private PhotoLoader photoLoader;

    /**
     * Upload progress is only logged; neither callback touches the view.
     */
    private Callback photoUploadCallback = new Callback() {
        @Override
        public void onStarted() {
            LogHelper.d(logTag, "Ob photo upload started");
        }

        @Override
        public void onFailed(boolean isNextUnnecessary) {
            LogHelper.d(logTag, "Ob photo upload failed. Cancelled: " + isNextUnnecessary);
        }
    };

    @Override
    public void injectDependencies(InitializationComponent mediatorComponent) {
        mediatorComponent.inject(this);
    }

    @Override
    public IInitializationController getInitializationController() {
        return initializationController;
    }

    @Override
    protected void onMediatorCreate() {
        // onMenuItemClick uses photoLoader for the add-photo action, so menu clicks require
        // onMediatorCreate to have run first.
        photoLoader = new PhotoLoader(this, photoUploadCallback);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        // The null check plus clearing the field lets this run more than once without unbinding
        // twice.
        if (loginController != null) {
            loginController.unbind(this);
            loginController = null;
        }
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Only the FEATURE_PHOTO category is subscribed, which is why onDataUpdate switches on the
        // operation and does not look at the category.
        return Arrays.asList(new Integer[]{EventConfig.FEATURE_PHOTO});
    }

    @Override
    public void onDataUpdate(int category, int operation, @Nullable Bundle data) {
        switch (operation) {
            // account feature purchased
            case EventConfig.SOURCE_CHANGE: {
                if (data != null) {
                    // Bundle.getInt returns 0 for a missing key, so an event without the count
                    // shows nothing; a count of 2 shows a message containing "2".
                    final int totalPurchased = data.getInt("out_bundle_key_total_features_purchased");
                    // mView may be null when the event arrives after the view has gone, in which
                    // case the message is dropped.
                    if (totalPurchased > 0 && mView != null) {
                        mView.showPhotoSuccessMessage(totalPurchased);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        //empty
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_add_photo:
                photoLoader.startUploadMainPhotoFlow();
                return true;
            case R.id.action_settings:
                // The gateway is queried at click time, so the dialog reflects the profile state
                // at that moment.
                boolean isProfileAuthorized = accountGateway.hasAuthorizedProfile();
                mView.showSettingsDialog(isProfileAuthorized);
                return true;
        }

        // Returning false for unknown ids lets other handlers process menu items this mediator
        // does not know.
        return false;
    }

}
