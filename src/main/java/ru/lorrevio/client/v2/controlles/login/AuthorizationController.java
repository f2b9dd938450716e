/*
 * Base for controllers that log users in or out. The saveAuthData overloads copy mini-profile
 * fields into the account gateway, and the login and registration forms also store the auth
 * secret. clearAuthorizationData wipes the session settings, push token, stored auth data, VK and
 * Facebook sessions and non-default notification channels. Google sign-out runs through a static
 * GoogleApiClient: each clear builds a new client, registers this instance's callbacks and
 * connects, and onConnected then clears the default account and disconnects.
 */
package ru.lorrevio.client.v2.controlles.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.vk.sdk.VKSdk;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.api.data.ILogin;
import ru.lorrevio.client.v2.network.api.data.IRegistration;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;

/**
 * Наследники этого класса должны позаботиться о том, чтобы окончательно отписать все колбэки и выйти из UI логики,
 * а также очистить все данные о сессии и пользователе, при помощи функции {#clearAuthorizationData()}
 */
public abstract class AuthorizationController extends BaseController {
    private static final String TAG = "AuthorizationController";

    /**
     * Static, so one client is shared by every instance; each clearAuthorizationData call replaces
     * it.
     */
    private static GoogleApiClient googleApiClient;

    private final IAccountGateway accountGateway;
    private final ISessionSettingsGateway sessionSettingsGateway;
    private final NotificationChannelsController notificationChannelsController;
    /**
     * Each instance has its own callbacks object, which is what isConnectionCallbacksRegistered
     * checks against in clearAuthorizationData.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            if (googleApiClient == null) {
                // Every branch logs an IllegalStateException through LogHelper.e, the success case
                // included, so each path leaves a trace.
                LogHelper.e(TAG, new IllegalStateException("Google API Connected callback call while client instance is null"));
            } else if (!googleApiClient.isConnected()) {
                LogHelper.e(TAG, new IllegalStateException("Google API Connected callback call while client not yet connected. Connecting now: " + googleApiClient.isConnecting()));
            } else {
                LogHelper.e(TAG, new IllegalStateException("Clear Google API account data and disconnect"));
                // Only on a live connection is the default Google account cleared and the client
                // disconnected, which finishes the Google sign-out.
                googleApiClient.clearDefaultAccountAndReconnect();
                googleApiClient.disconnect();
            }
        }

        @Override
        public void onConnectionSuspended(int i) {

        }
    };

    protected AuthorizationController(final IAccountGateway accountGateway,
                                      final ISessionSettingsGateway sessionSettingsGateway,
                                      final NotificationChannelsController notificationChannelsController) {

        this.accountGateway = accountGateway;
        this.sessionSettingsGateway = sessionSettingsGateway;
        this.notificationChannelsController = notificationChannelsController;
    }

    protected IAccountGateway getAccountGateway() {
        return accountGateway;
    }

    protected ISessionSettingsGateway getSessionSettingsGateway() {
        return sessionSettingsGateway;
    }

    protected void saveAuthData(final ILogin loginData) {
        LogHelper.d(TAG, "Save auth data from login response: " + loginData);
        // The mini profile is saved before the secret; both the login and registration forms
        // follow this order.
        saveMiniProfile(getAccountGateway(), loginData.getMiniProfile());
        getAccountGateway().setAuthSecret(loginData.getAuthSecret());
    }

    protected void saveAuthData(final IRegistration registrationData) {
        LogHelper.d(TAG, "Save auth data from registration response: " + registrationData);
        saveMiniProfile(getAccountGateway(), registrationData.getMiniProfile());
        getAccountGateway().setAuthSecret(registrationData.getAuthSecret());
    }

    /**
     * Only the profile is saved from a holder; the stored auth secret is left as it was.
     */
    protected void saveAuthData(final IMiniProfileHolder miniProfileHolder) {
        LogHelper.d(TAG, "Save auth data from registration response: " + miniProfileHolder);
        saveMiniProfile(getAccountGateway(), miniProfileHolder.getAnketaMini());
    }

    public void clearAuthorizationData() {
        LogHelper.d(TAG, "Clear authorization data");
        sessionSettingsGateway.clear();
        // Push token, stored auth data and the VK session are cleared in turn; VK logout is
        // skipped when no SDK instance exists.
        GcmManager.getInstance().clearGcmToken();
        getAccountGateway().clearAuthData();
        if (VKSdk.instance() != null) {
            VKSdk.logout();
        }
        notificationChannelsController.clearNonDefaultChannels();
        LoginManager.getInstance().logOut();

        // The callbacks are taken off the previous client before the static field is replaced by a
        // new client.
        if (googleApiClient != null && googleApiClient.isConnectionCallbacksRegistered(connectionCallbacks)) {
            LogHelper.d(TAG, "Google API client connect callback already registered. Unregister");
            googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);
        }

        // A fresh client with the Plus API and login and profile scopes is built on every clear.
        googleApiClient = new GoogleApiClient.Builder(MambaApplication.getContext())
            .addApi(Plus.API)
            .addScope(Plus.SCOPE_PLUS_LOGIN)
            .addScope(Plus.SCOPE_PLUS_PROFILE)
            .build();

        googleApiClient.registerConnectionCallbacks(connectionCallbacks);

        // connect is asynchronous; the account is cleared later in onConnected, not before this
        // method returns.
        googleApiClient.connect();
    }

    private void saveMiniProfile(final IAccountGateway accountGateway, final IProfileMini miniProfile) {
        // The photo URL is read once and also decides hasAvatar below.
        final String profileImageUrl = miniProfile.getSquarePhotoUrl();

        accountGateway.setUsername(miniProfile.getName());
        accountGateway.setAvatar(miniProfile.getSquarePhotoUrl());
        accountGateway.setNewMessagesCount(miniProfile.getUnreadMessages());
        accountGateway.setNewNotificationsCount(miniProfile.getUnreadNotifications());
        accountGateway.setNewVisitorsCount(miniProfile.getNewVisits());
        accountGateway.setUserId(miniProfile.getId());
        accountGateway.setHasVip(miniProfile.isVip());
        accountGateway.setBalance(miniProfile.getAccountBalance());
        // hasAvatar is false for a null or empty photo URL, true otherwise.
        accountGateway.setHasAvatar(!TextUtils.isEmpty(profileImageUrl));
        accountGateway.setGender(miniProfile.getGender());
    }
}
