/*
 * Fills a LoginActivity's injected fields from four providers, following Dagger's MembersInjector
 * contract. Each injectMembers call takes a fresh value from every provider and assigns it: first
 * the notification subscriptions controller through the base class's injector, then the login
 * controller and the two gateways through the static helpers here.
 */
package ru.lorrevio.client.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    /**
     * This provider feeds a field declared on the base GcmActivity, not one declared on
     * LoginActivity itself.
     */
    private final Provider<NotificationSubscriptionsController> notificationSubscriptionsController;


    private final Provider<LoginController> loginControllerProvider;

    private final Provider<IAccountGateway> accountGatewayProvider;

    private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

    public LoginActivity_MembersInjector(Provider<NotificationSubscriptionsController> notificationSubscriptionsController, Provider<LoginController> loginControllerProvider, Provider<IAccountGateway> accountGatewayProvider, Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
        this.notificationSubscriptionsController = notificationSubscriptionsController;
        this.loginControllerProvider = loginControllerProvider;
        this.accountGatewayProvider = accountGatewayProvider;
        this.appSettingsGatewayProvider = appSettingsGatewayProvider;
    }

    /**
     * Static factory that does the same as calling the constructor with the same four providers.
     */
    public static MembersInjector<LoginActivity> create(Provider<NotificationSubscriptionsController> notificationSubscriptionsController, Provider<LoginController> loginControllerProvider, Provider<IAccountGateway> accountGatewayProvider, Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
        return new LoginActivity_MembersInjector(notificationSubscriptionsController, loginControllerProvider, accountGatewayProvider, appSettingsGatewayProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // The base class field is set first, through GcmActivity's own injector, and then the
        // three LoginActivity fields.
        GcmActivity_MembersInjector.injectMNotificationSubscriptionsController(instance, notificationSubscriptionsController.get());
        injectMController(instance, loginControllerProvider.get());
        injectMAccountGateway(instance, accountGatewayProvider.get());
        injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    }

    /**
     * The static helpers write the fields directly, which works only because the fields are
     * package-private and in the same package.
     */
    public static void injectMController(LoginActivity instance, LoginController controller) {
        instance.loginController = controller;
    }

    public static void injectMAccountGateway(LoginActivity instance, IAccountGateway accountGateway) {
        instance.accountGateway = accountGateway;
    }

    public static void injectMAppSettingsGateway(LoginActivity instance, IAppSettingsGateway appSettingsGateway) {
        instance.appSettingsGateway = appSettingsGateway;
    }
}
